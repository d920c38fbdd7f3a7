package unnamed;

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.io.IOException;

/**
 * Runs one of two jobs chosen by kind; target and payload must match that kind's types, or the
 * casts in execute throw. Each constructor sets kind together with matching types.
 */
public final class FirstFrameCoverTask implements Task {
    // 0: reset a frame stream, 1: dismiss the first-frame cover
    public final byte kind;
    public final Object target;
    public final int generation;
    public final Object payload;

    @Override
    public final Object execute() {
        byte kind = this.kind;
        Done unit = Done.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        int generation = this.generation;
        switch (kind) {
            case 0: {
                FrameStream frame = (FrameStream) target;
                ErrorCode errorCode = (ErrorCode) payload;
                try {
                    frame.writer.writeReset(generation, errorCode);
                } catch (IOException e) {
                    // A failed reset write closes the whole stream as a protocol error, passing
                    // the cause along, and the task still returns Done.
                    ErrorCode errorCode1 = ErrorCode.PROTOCOL_ERROR;
                    frame.close(errorCode1, errorCode1, e);
                }
                return unit;
            }

          // Every kind other than 0 lands here.
          default: {
                MediaCoverController controller = (MediaCoverController) target;
                String reason = (String) payload;
                int currentGeneration = controller.generation;
                // a cover dismissal scheduled for an older generation is dropped
                if (generation != currentGeneration) {
                    ErrorLog2.logAppending(currentGeneration, 3, "MediaViewerCover",
                      LogFormatter2.concat("\u4e22\u5f03\u8fc7\u671f\u5c01\u9762\u6536\u8d77  reason=", reason, " genAt=", generation,
                      " now="));
                } else {
                    // host.view must be a MediaViewerGsyVideoPlayer, or this cast throws.
                    Mapper onFirstFrameCoverDismiss = ((MediaViewerGsyVideoPlayer) controller.host.view)
                             .getOnFirstFrameCoverDismiss();
                    if (onFirstFrameCoverDismiss != null) {
                        onFirstFrameCoverDismiss.apply(reason);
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

    public FirstFrameCoverTask(FrameStream target, int generation, ErrorCode payload) {
        this.kind = 0;
        this.target = target;
        this.generation = generation;
        this.payload = payload;
    }

    public FirstFrameCoverTask(int generation, MediaCoverController target, String payload) {
        this.kind = 1;
        this.generation = generation;
        this.target = target;
        this.payload = payload;
    }
}
