/*
 * Contract for a playback component that exposes its View, follows resume and pause, seeks in
 * milliseconds, releases, and takes a callback.
 */
package unnamed;

import android.view.View;

public interface PlaybackView {
    View getView();
    void onResume();
    void onPause();
    void release();
    void seekTo(long positionMs);
    void setCallback(GpsTrace callback);
}
