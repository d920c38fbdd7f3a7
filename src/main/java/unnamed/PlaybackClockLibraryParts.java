// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The clock form of PlaybackClock, which nothing in the program constructs, moved here unchanged:
// a copy of media3's DefaultMediaClock (standalone clock, renderer clock, playback parameters;
// the MediaClock interface it implemented went with it). PlaybackClock keeps the player page's
// transport (progress UI, transport hold, leaving landscape).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

final class PlaybackClockLibraryParts {
    /**
     * Clock form. The host clock is selected at the start and carries the default parameters until
     * a renderer clock is set.
     */
    public PlaybackClock(qb1 listener) {
        this.seekBar = listener;
        c35 defaultClock = new c35();
        defaultClock.d = iv3.d;
        this.host = defaultClock;
        this.useHostClock = true;
    }

    /**
     * At most one renderer clock may be set, and passing the same clock again does nothing. A
     * different second clock throws ta1. A new clock takes the current host playback parameters.
     */
    public final void enableRendererClock(fe4 renderer) throws ta1 {
        x33 clock = renderer.m();
        if (clock != null && clock != this.rendererClock) {
            if (this.rendererClock != null) {
                throw new ta1(2, 1000, new IllegalStateException("Multiple renderer media clocks enabled."));
            }
            this.rendererClock = clock;
            this.positionText = renderer;
            iv3 playbackParameters = ((c35) this.host).d;
            ((c43) clock).c(playbackParameters);
        }
    }

    /**
     * The renderer clock gets the parameters first. The host then stores what the renderer reports
     * back, so both clocks agree.
     */
    @Override
    public final void c(iv3 playbackParameters) {
        x33 clock = (x33) this.rendererClock;
        if (clock != null) {
            clock.c(playbackParameters);
            playbackParameters = ((x33) this.rendererClock).e();
        }
        ((c35) this.host).c(playbackParameters);
    }

    /**
     * When useHostClock is false, rendererClock must be set, or this throws NullPointerException.
     */
    @Override
    public final long h() {
        if (this.useHostClock) {
            return ((c35) this.host).h();
        }
        x33 clock = (x33) this.rendererClock;
        return clock.h();
    }

    /**
     * The parameters of a renderer clock take precedence over those of the host.
     */
    @Override
    public final iv3 e() {
        x33 clock = (x33) this.rendererClock;
        if (clock != null) {
            return clock.e();
        }
        return ((c35) this.host).d;
    }

    /**
     * Always false while the host clock is in use. Otherwise it needs a renderer clock.
     */
    @Override
    public final boolean j() {
        if (this.useHostClock) {
            return false;
        }
        x33 clock = (x33) this.rendererClock;
        return clock.j();
    }

}

// PlaybackClock.exitLandToPortrait: the follow-up the old player layout controller posted after
// leaving page landscape (SelectorAction 17 via SelectorRunnable 20). Its types exist nowhere in the
// build and nothing reaches these lines; kept here unchanged as a comment block.
/*
            TaggedWrapper playerHost = playerLayoutController.playerHost;
            SelectorAction task = new SelectorAction(playerLayoutController, (byte) 17);
            // The follow-up task is posted to the player view, so it runs on a later loop pass
            // after the orientation restore and layout update.
            playerHost.target.post(new SelectorRunnable(task, (byte) 20));
*/
