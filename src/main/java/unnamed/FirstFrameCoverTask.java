package unnamed;

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.io.IOException;

/**
 * Runs one of two jobs chosen by kind; target and payload must match that kind's types, or the
 * casts in invoke throw. Each constructor sets kind together with matching types.
 */
public final class FirstFrameCoverTask implements Task {
    // 0: reset a frame stream, 1: dismiss the first-frame cover
    public final byte kind;
    public final Object target;
    public final int generation;
    public final Object payload;

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        int generation = this.generation;
        switch (kind) {
          // Every kind other than 0 lands here.
          default: {
                MediaCoverController controller = (MediaCoverController) target;
                String reason = (String) payload;
                int currentGeneration = controller.generation;
                // a cover dismissal scheduled for an older generation is dropped
                if (generation != currentGeneration) {
                    ErrorLog.logAppending(currentGeneration, 3, "MediaViewerCover", new StringBuilder(
                      LogFormatter2.concat("\u4e22\u5f03\u8fc7\u671f\u5c01\u9762\u6536\u8d77  reason=", reason, " genAt=", generation,
                      " now=")));
                } else {
                    // host.view must be a MediaViewerGsyVideoPlayer, or this cast throws.
                    kotlin.jvm.functions.Function1<String, kotlin.Unit> onFirstFrameCoverDismiss = ((MediaViewerGsyVideoPlayer) controller.host.payload)
                             .getOnFirstFrameCoverDismiss();
                    if (onFirstFrameCoverDismiss != null) {
                        onFirstFrameCoverDismiss.invoke(reason);
                    } else {
                        Logger2.log(3, "MediaViewerCover",
                          "\u65e0\u9875\u9762\u56de\u8c03\uff0c\u9ed8\u8ba4\u6536\u8d77\u5c01\u9762 reason="
                         .concat(reason));
                        // With no page callback, the cover is hidden directly, tagging the reason
                        // with a "firstFrameDefault/" prefix.
                        controller.setCoverVisible("firstFrameDefault/".concat(reason), false);
                    }
                }
                return unit;
            }
        }
    }

    public FirstFrameCoverTask(int generation, MediaCoverController target, String payload) {
        this.kind = 1;
        this.generation = generation;
        this.target = target;
        this.payload = payload;
    }
}
