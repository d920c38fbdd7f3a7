/*
 * Base for effect operations run on a container view, with cancel and complete flags, a seekable
 * check, and back-gesture hooks that do nothing but null-check the container unless overridden.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class SpecialEffectsOperation {
    public boolean isCanceled;
    public boolean isComplete;

    /**
     * Seekable only when the subclass is a SeekableEffect.
     */
    public boolean isSeekable() {
        return this instanceof androidx.fragment.app.SeekableEffect;
    }

    public void onBackStarted(Event backEvent, ViewGroup container) {
        // getClass makes a null container throw NullPointerException here.
        container.getClass();
    }

    public void onBackCancelled(ViewGroup container) {
        container.getClass();
    }

    public abstract void onComplete(ViewGroup container);

    public abstract void onStart(ViewGroup container);
}
