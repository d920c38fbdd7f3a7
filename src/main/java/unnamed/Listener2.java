/*
 * Callbacks for start and stop, and for attaching to or detaching from an Event.
 */
package unnamed;

// 注解: 为监听器接口。
public interface Listener2 {

    void onStart();

    void onAttach(Event event);

    void onDetach(Event event);

    void onStop();
}
