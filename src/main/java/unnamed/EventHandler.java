package unnamed;

/**
 * Receives one event.
 */
public interface EventHandler {
    void onEvent(Object event);
}
