package unnamed;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * A task posted for a view; kind selects what it does. Kind 15 focuses the view and opens the
 * keyboard for it.
 */
public final class AutoScrollRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public AutoScrollRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                View view = (View) target;
                if (view.isAttachedToWindow()) {
                    view.requestFocus();
                    KeyboardUtils.showSoftInput(view);
                }
                break;
            }
            default:
                Logger2.log(5, "AutoScrollRunnable", "no task for kind " + kind);
                break;
        }
    }
}
