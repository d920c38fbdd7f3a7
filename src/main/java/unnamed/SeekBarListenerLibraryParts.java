// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Variant 0 of SeekBarListener, which nothing in the program constructs, moved here unchanged: a
// copy of androidx.mediarouter's route controller dialog volume slider (its constructor and its
// case of onProgressChanged, onStartTrackingTouch and onStopTrackingTouch, in that order).
// Variant 1, the player page's seek bar, stays.
package unnamed;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

final class SeekBarListenerLibraryParts {
    static void case0_onProgressChanged() {
            case 0:
                // Only user drags change volume. The seek bar's tag must hold its endpoint.
                if (fromUser) {
                    holder = seekBar.getTag();
                    Endpoint endpoint = (Endpoint) holder;

                    short streamMediaRouteLimit = androidx.mediarouter.app.d.E0;

                    endpoint.updateVolume(progress);
                }
                return;
    }

    static void case0_onStartTrackingTouch() {
            case 0:
                // Cancels the pending runnable only if an endpoint is already tracked, then tracks
                // this bar's endpoint.
                holder = this.target;
                androidx.mediarouter.app.d fullScreenMediaController = (androidx.mediarouter.app.d) holder;

                AutoScrollRunnable runnable;
                Endpoint endpoint = fullScreenMediaController.b0;
                if (endpoint != null) {
                    holder = fullScreenMediaController.Z;
                    Handler handler = (Handler) holder;

                    runnable = (AutoScrollRunnable) this.pendingAction;
                    handler.removeCallbacks(runnable);
                }

                holder = seekBar.getTag();
                endpoint = (Endpoint) holder;
                fullScreenMediaController.b0 = endpoint;

                return;
    }

    static void case0_onStopTrackingTouch() {
            case 0:
                holder = this.target;
                androidx.mediarouter.app.d dialog = (androidx.mediarouter.app.d) holder;

                Handler handler = dialog.Z;

                AutoScrollRunnable runnable = (AutoScrollRunnable) this.pendingAction;
                // Restarts the runnable half a second after release.
                long delayMs = 500;
                handler.postDelayed(runnable, delayMs);
                return;
    }

    public SeekBarListener(androidx.mediarouter.app.d fullScreenMediaController) {
        variant = 0;
        target = fullScreenMediaController;
        // This runnable is posted 500 ms after a drag ends and removed when the next drag starts.
        pendingAction = new AutoScrollRunnable(this, (byte) 20);
    }

}
