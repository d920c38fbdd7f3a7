package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Back callback of the app's pages; setActive turns it on or off. */
public abstract class BackActionBase extends OnBackPressedCallback {
    public BackActionBase(boolean enabled) {
        super(enabled);
    }

    public final void setActive(boolean active) {
        setEnabled(active);
    }
}
