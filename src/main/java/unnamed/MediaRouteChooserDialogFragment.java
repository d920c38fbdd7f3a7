/*
 * Dialog fragment that builds its dialog in p, keeps it in mDialog, and forwards configuration
 * changes and stops to that dialog. mUseDynamicGroup picks between a y73 dialog, which receives
 * mSelector, and an androidx.mediarouter.app.d dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Media route chooser dialog fragment.
 *
 */
public class MediaRouteChooserDialogFragment extends androidx.fragment.app.i {
    public nd mDialog;
    public e83 mSelector;
    public final boolean mUseDynamicGroup;

    /**
     * Creates a media route chooser dialog fragment.
     */
    public MediaRouteChooserDialogFragment() {
        // g and l are superclass fields; l is made cancelable only if a dialog already exists at
        // this point.
        mUseDynamicGroup = false;
        g = true;
        Dialog dialog = this.l;
        if (dialog != null) {
            dialog.setCancelable(true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mDialog stays null until p runs, so these callbacks skip the dialog before then.
        if (mDialog != null) {
            if (mUseDynamicGroup) {
                ((y73) mDialog).i();
            } else {
                ((androidx.mediarouter.app.d) mDialog).q();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the non-dynamic dialog receives h(false) on stop.
        if (mDialog != null && !mUseDynamicGroup) {
            ((androidx.mediarouter.app.d) mDialog).h(false);
        }
    }

    @Override
    public final Dialog p(Bundle savedInstanceState) {
        if (mUseDynamicGroup) {
            Context context = getContext();
            y73 dialog = new y73(context);
            mDialog = dialog;
            dialog.h(mSelector);
        } else {
            mDialog = new androidx.mediarouter.app.d(getContext());
        }
        return mDialog;
    }

}
