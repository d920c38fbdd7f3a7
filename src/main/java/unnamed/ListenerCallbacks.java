/*
 * Declares hooks for lifecycle-style notifications plus delivery of an event, a state item and a
 * selection set.
 */
package unnamed;

import java.util.Set;

public interface ListenerCallbacks {
    void onClear();

    void onDestroy();

    void onEvent(EventData eventData);

    void onItem(StateItem stateItem);

    void onPause();

    void onRefresh();

    void onReset();

    void onResume();

    void onStart();

    void onStop();

    void setSelection(Set set);
}
