/*
 * Passes events to a dispatcher on one looper: enqueue wraps an event, adds it to a queue under
 * the handler's lock, and posts a message only when no drain is scheduled. handleMessage drains
 * the queue, dispatching each event, and after 10 ms posts another message and returns so other
 * looper work can run. The scheduled flag stays true from posting until a drain finds the queue
 * empty, which keeps enqueue from posting extra messages meanwhile.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class QueueDrainHandler extends Handler {
    public final ObjectRegistry dispatcher;
    public final CommitHintBinding queue;
    public boolean scheduled;

    public QueueDrainHandler(ObjectRegistry dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
        this.queue = new CommitHintBinding((byte) 24, false);
    }

    public final void enqueue(EventKind eventKind, Object obj) {
        PendingEvent pendingEventCreate = PendingEvent.create(eventKind, obj);
        synchronized (this) {
            this.queue.offer(pendingEventCreate);
            if (!this.scheduled) {
                this.scheduled = true;
                // A failed post throws while scheduled is already true, so later enqueues will not
                // try to post again.
                if (!sendMessage(obtainMessage())) {
                    throw new DispatchException("Could not send handler message");
                }
            }
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        try {
            long jUptimeMillis = SystemClock.uptimeMillis();
            CommitHintBinding commitHintBinding = this.queue;
            while (true) {
                // The first poll runs without the lock; only an empty result is rechecked under
                // the lock, so clearing scheduled cannot interleave with an enqueue and strand an
                // event offered in between.
                PendingEvent pendingEvent = commitHintBinding.poll();
                if (pendingEvent == null) {
                    synchronized (this) {
                        pendingEvent = this.queue.poll();
                        if (pendingEvent == null) {
                            this.scheduled = false;
                            return;
                        }
                    }
                }
                this.dispatcher.dispatch(pendingEvent);
                // Yield the looper after 10 ms and continue in a new message
                if (SystemClock.uptimeMillis() - jUptimeMillis >= 10L) {
                    if (!sendMessage(obtainMessage())) {
                        throw new DispatchException("Could not send handler message");
                    }
                    this.scheduled = true;
                    return;
                }
            }
        } catch (Throwable th) {
            // Resetting the flag on any error lets the next enqueue post a fresh drain message.
            this.scheduled = false;
            throw th;
        }
    }
}
