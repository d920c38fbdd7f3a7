/*
 * Runs one of several operations on a ClipTimelineController, chosen by the byte action code given
 * at construction. Action 0 lays out the thumbnail timeline and its overlay, resets the selected
 * range to the whole clip and notifies the range listener. It then refreshes thumbnails and starts
 * polling when the link is active. Actions 1 and 4 return canPreview(), 2 and 5 toggle playback,
 * and 3 and every other code finish a drag; each path except canPreview returns Unit.INSTANCE.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;

import com.lornenex.core.R;
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView;

public final class ClipTimelineTask implements Task {
    public final byte action;
    public final ClipTimelineController controller;

    public ClipTimelineTask(ClipTimelineController controller, byte action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        switch (this.action) {
            case 0: {
                View timelineList = controller.thumbsList;
                WholeClipOverlayView overlay = controller.overlay;
                // Layout and range reset happen only for a positive duration; the thumbnail
                // refresh and polling below still run when the duration is zero or negative.
                if (controller.duration > 0L) {
                    // The slot count is computed once and then reused on later runs. For example,
                    // widthPixels 1080, paddingPx 144 and sw 135 give availW 936 and 936 / 135 = 6
                    // slots.
                    if (controller.thumbSlots <= 0) {
                        int sw = timelineList.getResources().getDimensionPixelSize(R.dimen.dp_45);
                        int paddingPx = (int) (timelineList.getResources().getDimension(R.dimen.dp_24) * 2.0F);
                        int availW = timelineList.getResources().getDisplayMetrics().widthPixels - paddingPx;

                        int desiredRvW = availW;
                        // Raising the width to one slot keeps the division at least 1 even when
                        // the padding exceeds the screen width.
                        if (desiredRvW < sw) desiredRvW = sw;

                        int maxSlots = desiredRvW / sw;
                        if (maxSlots < 1) maxSlots = 1;
                        // Caps the timeline at 10 thumbnails on wide screens.
                        if (maxSlots > 10) maxSlots = 10;
                        controller.thumbSlots = maxSlots;
                    }

                    int cw = timelineList.getResources().getDimensionPixelSize(R.dimen.dp_45);
                    int ch = timelineList.getResources().getDimensionPixelSize(R.dimen.dp_45);

                    int rvW = cw * controller.thumbSlots;
                    float overlayPadding = timelineList.getResources().getDimension(R.dimen.dp_17);
                    // The overlay spans the list plus overlayPadding on each side, matching the
                    // content padding set on it below.
                    int overlayW = (int) (rvW + overlayPadding * 2.0F);
                    AppUtils2.setWidthKeepHeight(timelineList, rvW);
                    AppUtils2.setWidthKeepHeight(overlay, overlayW);
                    overlay.setContentPaddingHorizontal(overlayPadding);
                    controller.adapter.itemWidth = cw;
                    controller.adapter.itemHeight = ch;
                    overlay.setDuration(controller.duration);
                    controller.rangeStart = 0L;
                    controller.rangeEnd = controller.duration;
                    overlay.setRange(0L, controller.rangeEnd);
                    overlay.setPlayPosition(controller.rangeStart);
                    controller.ready = true;
                    // Interaction is enabled only when the duration is above 1000.
                    WholeClipOverlayView.setInteractive(overlay, controller.duration > 1000L);
                    Logger2.log(3, "ClipTimelineController", "timeline ready=" + (controller.duration > 1000L) + " dur=" + controller.duration);
                    controller.updateRangeLabel();
                    controller.rangeListener.invoke(controller.rangeStart, controller.rangeEnd, false);
                    ErrorLog.logWithInt(overlayW, 3, "ClipTimelineController",
                            new StringBuilder(LogFormatter2.format(controller.thumbSlots, rvW,
                                    "timeline layout slots=", " rvW=", " overlayW=")));
                }

                controller.refreshThumbs();
                if (controller.linkActive) controller.startPolling();
                return Unit.INSTANCE;
            }
            case 1:
                return controller.canPreview();
            case 2:
                controller.togglePlay();
                return Unit.INSTANCE;
            case 3:
                controller.onDragFinished();
                return Unit.INSTANCE;
            case 4: {
                return controller.canPreview();
            }
            case 5:
                controller.togglePlay();
                return Unit.INSTANCE;
            // Also catches any unexpected action code, which falls back to finishing a drag.
            default: {
                controller.onDragFinished();
                return Unit.INSTANCE;
            }
        }
    }
}
