/*
 * Finishes the web activity when a dialog is cancelled while its URL-loading flag is set;
 * otherwise a cancel does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornenex.core.web.BaseWebActivity;

public final class BaseWebActivityCancelListener implements DialogInterface.OnCancelListener {

    public final BaseWebActivity activity;

    public BaseWebActivityCancelListener(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        BaseWebActivity baseWebActivity = this.activity;
        if (baseWebActivity.isUrlLoading) {
            // Clearing the flag before finish means a later cancel while it stays false will not
            // call finish again.
            baseWebActivity.isUrlLoading = false;
            baseWebActivity.finish();
        }
    }
}
