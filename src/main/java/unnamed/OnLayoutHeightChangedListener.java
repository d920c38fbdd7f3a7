/*
 * Layout listener that asks the clip player activity to refresh the preview layout for its page
 * key when the observed view's height changes.
 */
package unnamed;

import android.view.View;

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;

public final class OnLayoutHeightChangedListener implements View.OnLayoutChangeListener {
    public final PlayerOnlineClipActivity activity;
    public final String pageKey;

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The old height is taken from the previous bounds: with oldTop 0 and oldBottom 400, a new
        // height of 600 triggers an update, while 400 or 0 does not.
        int height = view.getHeight();
        // Only react when the view has a height and it differs from the previous one.
        if (height <= 0 || height == oldBottom - oldTop) {
            return;
        }
        this.activity.updatePreviewLayout(this.pageKey);
    }

    public OnLayoutHeightChangedListener(PlayerOnlineClipActivity playerOnlineClipActivity, String str) {
        this.activity = playerOnlineClipActivity;
        this.pageKey = str;
    }
}
