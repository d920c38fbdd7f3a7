package unnamed;

import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity;

/**
 * Before/after hooks the local edit page hands to PlayerExportHelper (written from its callers in
 * PlayerEditClickListener): kinds 1 and 3 run before the export and pause the timeline's thumbnail
 * loads, kinds 2 and 4 run when it ends and resume them.
 */
public final class ExitConfirmListener implements Task {
    public final PlayerLocalEditActivity activity;
    public final byte kind;

    public ExitConfirmListener(PlayerLocalEditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ClipTimelineController timeline = activity.getTimeline();
        if (timeline != null) {
            if (kind == 1 || kind == 3) {
                timeline.pauseThumbs();
            } else {
                timeline.resumeThumbs();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
