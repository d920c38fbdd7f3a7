/*
 * Click handler whose byte action picks the reaction: action 0 logs and opens the file manager's
 * downloaded route, and any other value does nothing.
 */
package unnamed;

import android.view.View;

public final class DownloadClickListener implements View.OnClickListener {
    public final byte action;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                Logger2.log(3, "DownloadFragment", "download local entry \u2192 feature_filemanager_downloaded");
                FileManagerRoute.navigate(new FileManagerRoute("feature_filemanager_downloaded"), null, 3);
                return;
            default:
                return;
        }
    }

    public DownloadClickListener(byte b) {
        this.action = b;
    }

    private final void handleView(View view) {
    }
}
