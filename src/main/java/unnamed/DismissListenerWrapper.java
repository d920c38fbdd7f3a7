package unnamed;

import android.content.DialogInterface;

/**
 * A dismiss listener bound to a target; kind 1: the loading dialog was dismissed (also by the
 * user), so its controller forgets outstanding shows and stops the spinner.
 */
public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {
    public final Object target;
    public final byte kind;

    public DismissListenerWrapper(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            LoadingDialogController controller = (LoadingDialogController) target;
            TaskDispatcher pending = controller.pendingHide;
            if (pending != null) {
                controller.handler.removeCallbacks(pending);
            }
            controller.pendingHide = null;
            controller.showCount = 0;
            controller.stopSpinner();
        }
    }
}
