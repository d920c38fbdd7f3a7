package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornenex.ucam.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

/**
 * Runs one deferred action chosen by kind. The types of target and argument must match that kind,
 * because each branch casts them and a mismatch throws ClassCastException. A kind without a case
 * here does nothing (the library kinds are in DispatchTaskLibraryParts, out of the build).
 */
public final class DispatchTask implements Runnable {
    /**
     * Chosen once in the constructor, so every run of the same task takes the same branch of the
     * switch below.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                MediaCoverController mediaCoverController = (MediaCoverController) target;
                String gateReason = (String) argument;
                // fallbackTask is cleared before tryDismiss is called, so any code reached from
                // tryDismiss already sees it as null.
                mediaCoverController.fallbackTask = null;
                // The reason passed on is the argument with the fixed prefix joined in front: an
                // argument of "timeout" becomes "paintGateHard←timeout". The true flag is passed
                // unchanged.
                mediaCoverController.tryDismiss("paintGateHard\u2190".concat(gateReason), true);
                return;
            case 7:
                MediaViewerGsyVideoPlayer videoPlayer = (MediaViewerGsyVideoPlayer) target;
                Context playerContext = (Context) argument;
                // While the edit chrome is on (fullscreen button hidden), neither the click listener nor the
                // controls are touched.
                if (!videoPlayer.chromeState.editChrome) {
                    View fullscreenButton = (ImageView) videoPlayer.findViewById(R.id.fullscreen);
                    if (fullscreenButton != null) {
                        // The new listener carries kind 8, with both the context and the player.
                        // This branch only sets it when the button exists.
                        fullscreenButton.setOnClickListener(new ActionClickListener(playerContext, videoPlayer, (byte) 8));
                    }
                    // Runs after the listener is set, and only while the edit chrome is off.
                    videoPlayer.chromeState.applyChromeVisibility();
                }
                return;
            case 12:
                PreviewFragment previewFragment = (PreviewFragment) target;
                View view = (FrameLayout) argument;
                if (previewFragment.getLandscapeChromeVisible()) {
                    // 8 is View.GONE. The translation and alpha are reset so the view sits at its
                    // rest position and full opacity before it is shown again. Case 13 uses the
                    // opposite condition and does not reset alpha.
                    view.setVisibility(8);
                    view.setTranslationX(0.0f);
                    view.setAlpha(1.0f);
                    return;
                }
                return;
            case 13:
                PreviewFragment previewFragment2 = (PreviewFragment) target;
                View view2 = (ConstraintLayout) argument;
                if (!previewFragment2.getLandscapeChromeVisible()) {
                    view2.setVisibility(8);
                    view2.setTranslationX(0.0f);
                    return;
                }
                return;
            case 22:
                ExportProgressDialog.DialogVideoEditExportBinding fileSource = (ExportProgressDialog.DialogVideoEditExportBinding) target;
                ExportProgressDialog exportProgressDialog = (ExportProgressDialog) argument;
                int max = fileSource.getProgressExport().getMax();
                // Clamps the value to at least 1, so a max of 0 is reported as 1/1 rather than
                // 0/0.
                if (max < 1) {
                    max = 1;
                }
                ValueAnimator valueAnimator = exportProgressDialog.getProgressAnimator();
                if (valueAnimator != null) {
                    // The animator is cancelled and cleared before the bar is forced to max, so it
                    // does not keep running after the bar is full.
                    valueAnimator.cancel();
                }
                exportProgressDialog.setProgressAnimator(null);
                fileSource.getProgressExport().setProgress(max);
                exportProgressDialog.updateProgress(max, max, true);
                Logger2.log(3, "VideoEditExportDlg", LogFormatter2.formatPair(max, max, "进度·完成 强制展示 100% bar=", "/"));
                return;
        }
    }

    /**
     * The parameters come in the order target, argument, kind, which differs from the order the
     * fields are declared in.
     */
    public DispatchTask(Object obj, Object obj2, byte b2) {
        this.kind = b2;
        this.target = obj;
        this.argument = obj2;
    }

}
