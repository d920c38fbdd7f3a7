package unnamed;

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;

/**
 * Before/after hooks the clip page hands to PlayerExportHelper (written from its callers in
 * ClipControlClickListener): kinds 0 and 2 run before the export and pause the thumbnail loads,
 * kinds 1 and 3 run when it ends and resume them.
 */
public final class ExportCallback implements Task {
    public final PlayerOnlineClipActivity activity;
    public final byte kind;

    public ExportCallback(PlayerOnlineClipActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0 || kind == 2) {
            activity.pauseThumbsForExport();
        } else {
            activity.resumeThumbsAfterExport();
        }
        return kotlin.Unit.INSTANCE;
    }
}
