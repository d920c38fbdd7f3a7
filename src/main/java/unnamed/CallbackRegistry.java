package unnamed;

import java.util.ArrayList;

/**
 * Callbacks registered for the life of a shown sheet; the sheet drops them all when it stops.
 */
public final class CallbackRegistry {
    public final ArrayList callbacks = new ArrayList();

    public final void clear() {
        callbacks.clear();
    }
}
