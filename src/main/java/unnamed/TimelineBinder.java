/*
 * Runs a deferred bind for one of two timeline owners chosen by type: 0 binds a
 * ScreenshotTimeline, any other value a SegmentTimeline. Each path resets the timeline to its
 * start and submits one empty-string placeholder per thumbnail slot. It then marks the owner
 * ready, starts its thumbnail work, reports position 0 to the owner's listener and logs the
 * duration and slot count. target must match type, or the cast fails.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlinx.coroutines.Job;

import com.lornenex.ucam.feature.player.widget.SegmentClipOverlayView;

import java.util.ArrayList;

public final class TimelineBinder implements LayoutListener {
    public final byte type;
    public final Object target;
    public final long durationMs;

    public TimelineBinder(Object obj, long j, byte b) {
        this.type = b;
        this.target = obj;
        this.durationMs = j;
    }

    public final Object call() {
        switch (this.type) {
            case 0:
                ScreenshotTimeline screenshotTimeline = (ScreenshotTimeline) this.target;
                long j = this.durationMs;
                RecyclerView recyclerView = screenshotTimeline.recyclerView;
                // Half the view width as horizontal padding lets the first and last items scroll
                // to the view's centre. A width of 0 means the list is not laid out yet, so this
                // reset is skipped while the rest still runs.
                int width = recyclerView.getWidth() / 2;
                if (width > 0) {
                    screenshotTimeline.progressActive = true;
                    recyclerView.setPadding(width, 0, width, 0);
                    recyclerView.scrollToPosition(0);
                    screenshotTimeline.scrollX = 0;
                    // The bumped slotIndex is stored and handed to the posted DispatchTask2, which
                    // runs later on the view's message queue.
                    int slotIndex = screenshotTimeline.slotIndex + 1;
                    screenshotTimeline.slotIndex = slotIndex;
                    recyclerView.post(new DispatchTask2(slotIndex, screenshotTimeline));
                }
                ThumbnailReceiver thumbnailReceiver = screenshotTimeline.timelineHelper;
                int i = screenshotTimeline.slotCount;
                ArrayList arrayList = new ArrayList(i);
                for (int i2 = 0; i2 < i; i2++) {
                    arrayList.add("");
                }
                thumbnailReceiver.submitThumbs(arrayList);
                screenshotTimeline.ready = true;
                screenshotTimeline.prepareFrame();
                // Any previous follow job is cancelled before a new one is launched, so repeated
                // binds don't leave two running from here.
                Job job = screenshotTimeline.followJob;
                if (job != null) {
                    Job.Key key = Job.Key;
                    job.cancel(null);
                }
                screenshotTimeline.followJob = CoroutineLaunchers.startCoroutineWithDefaults(CoroutineScopes.lifecycleScopeOf(screenshotTimeline.activity), null, null, new MultiTaskSuspendLambda(screenshotTimeline, null, (byte) 28), 3);
                screenshotTimeline.listener.invoke(0L);
                AppLog.log(4, "ScreenshotTimeline", "bind dur=" + j + " thumbs=" + screenshotTimeline.slotCount);
                return Unit.INSTANCE;
            default:
                SegmentTimeline segmentTimeline = (SegmentTimeline) this.target;
                long j2 = this.durationMs;
                // Content width is thumbCount times item width: 20 thumbs of 48 px give 960 px.
                float f = segmentTimeline.thumbCount * segmentTimeline.itemWidthPx;
                SegmentClipOverlayView segmentClipOverlayView = segmentTimeline.overlayView;
                segmentClipOverlayView.setDuration(segmentTimeline.durationMs);
                segmentClipOverlayView.setContentWidthPx(f);
                segmentClipOverlayView.setContentPaddingStartPx(segmentTimeline.viewportWidthPx);
                segmentClipOverlayView.setScrollOffsetPx(0);
                segmentClipOverlayView.clipStartMs = -1L;
                segmentClipOverlayView.clipEndMs = -1L;
                segmentClipOverlayView.invalidate();
                segmentClipOverlayView.setSegments(java.util.Collections.emptyList());
                ThumbListener thumbListener = segmentTimeline.thumbLoader;
                // Without a thumb loader no placeholders are sent, but loading and the seek reset
                // still happen.
                if (thumbListener != null) {
                    int i3 = segmentTimeline.thumbCount;
                    ArrayList arrayList2 = new ArrayList(i3);
                    for (int i4 = 0; i4 < i3; i4++) {
                        arrayList2.add("");
                    }
                    thumbListener.submit(arrayList2);
                }
                segmentTimeline.timelineReady = true;
                segmentTimeline.loadThumbs();
                // RecyclerView following restarts only while linkActive is set.
                if (segmentTimeline.linkActive) {
                    segmentTimeline.startRvFollow();
                }
                segmentTimeline.seekListener.accept(0L);
                AppLog.log(4, "SegmentTimeline", "bind dur=" + j2 + " thumbs=" + segmentTimeline.thumbCount);
                return Unit.INSTANCE;
        }
    }
}
