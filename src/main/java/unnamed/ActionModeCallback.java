/*
 * Hooks told when a support ActionMode starts or finishes, and asked to supply one for a given
 * Callback.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;

public interface ActionModeCallback {
    void onSupportActionModeFinished(final ActionMode p0);

    void onSupportActionModeStarted(final ActionMode p0);

    ActionMode onWindowStartingSupportActionMode(final ActionMode.Callback p0);
}
