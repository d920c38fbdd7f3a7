/*
 * Creates threads whose setup depends on tag: a named daemon thread, a named minimum-priority
 * thread, or a named thread with default settings. For any other tag the thread is built by the
 * live player's createNativeThread.
 */
package unnamed;

import com.lornenex.nativecore.media.live.YqLivePlayer;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory
{
    public final byte tag;

    public NamedThreadFactory2(byte type) {
        this.tag = type;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (tag) {
            case 0:
                Thread tr = new Thread(r, "dashcam-connect-db");
                // Daemon status lets the JVM exit even while this thread is still running.
                tr.setDaemon(true);
                return tr;
            case 1:
                tr = new Thread(r);
                tr.setName("hilog-reader");
                tr.setPriority(Thread.MIN_PRIORITY);
                return tr;
            case 2:
                tr = new Thread(r, "ExoPlayer:AudioTrackReleaseThread");
                return tr;
            default:
                tr = YqLivePlayer.createNativeThread(r);
                return tr;
        }        
    }
}
