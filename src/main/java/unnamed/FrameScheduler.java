/*
 * Keeps one frame scheduler per thread, holding a callback map, a callback queue, a running flag,
 * a duration scale that starts at 1 and a holder whose value must be a Looper. getInstance creates
 * the instance lazily the first time each thread calls it, and isOnLooperThread tells whether the
 * caller is running on that Looper's thread.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class FrameScheduler {
    public final SchedulerRunnable vsyncCallback;
    public final SchedulerCallback frameRunnable;
    public final CallbackMap frameCallbacks = new CallbackMap(0);
    public final ArrayList callbackQueue = new ArrayList();
    public static final ThreadLocal threadInstance = new ThreadLocal();
    public boolean running = false;
    public final ValueHolder looperHolder;
    public float durationScale = 1.0f;
    public ValueHolder frameState;

    public FrameScheduler(ValueHolder valueHolder) {
        this.vsyncCallback = new SchedulerRunnable(this, (byte) 6);
        this.frameRunnable = new SchedulerCallback(this, (byte) 4);
        this.looperHolder = valueHolder;
    }

    public static FrameScheduler getInstance() {
        ThreadLocal threadLocal = threadInstance;
        if (threadLocal.get() == null) {
            threadLocal.set(new FrameScheduler(new ValueHolder((byte) 5)));
        }
        return (FrameScheduler) threadLocal.get();
    }

    public final boolean isOnLooperThread() {
        // looperHolder.value must hold a Looper; any other value makes this cast throw.
        return Thread.currentThread() == ((Looper) this.looperHolder.value).getThread();
    }
}
