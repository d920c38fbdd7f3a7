/*
 * An executor whose execute queues each runnable, wrapped, in a local FIFO deque and feeds that
 * deque into the shared ThreadPools.executor, while every other ExecutorService method delegates
 * straight to that shared pool. scheduleNext decides when to hand off: on the main thread it
 * dispatches the head at once; elsewhere it first resizes the shared pool's core size by backlog
 * and dispatches only when the pool is not busy. Every method but close is synchronized on this
 * instance, so a long awaitTermination blocks execute from other threads.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SerialExecutor implements ExecutorService, Executor, AutoCloseable {
    /**
     * Runnables waiting to be handed to the shared pool, oldest first.
     */
    public final ArrayDeque tasks = new ArrayDeque();
    /**
     * Set to the task being handed off and cleared right after; each path through scheduleNext
     * leaves it null.
     */
    public SerialTask active;

    public SerialExecutor() {
        new ConcurrentHashMap();
    }

    @Override
    public final synchronized void execute(Runnable runnable) {
        // Throws NullPointerException for a null runnable before anything is queued.
        runnable.getClass();
        ArrayDeque arrayDeque = this.tasks;
        LinkedList linkedList = TaskQueueHolder.queue;
        // Each runnable is paired with a ScheduledRunnable bound to this executor, and the pair is
        // queued at the tail.
        arrayDeque.offer(new SerialTask(runnable, new ScheduledRunnable(this, runnable, (byte) 2)));
        if (this.active == null) {
            scheduleNext();
        }
    }

    /**
     * Waits on the shared pool, not on this deque, so runnables still queued here are not counted.
     */
    @Override
    public final synchronized boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        timeUnit.getClass();
        return ThreadPools.executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final synchronized List invokeAll(Collection collection) throws InterruptedException {
        collection.getClass();
        List invokeAll = ThreadPools.executor.invokeAll(collection);
        invokeAll.getClass();
        return invokeAll;
    }

    @Override
    public final synchronized boolean isShutdown() {
        return ThreadPools.executor.isShutdown();
    }

    @Override
    public final synchronized boolean isTerminated() {
        return ThreadPools.executor.isTerminated();
    }

    /**
     * Shuts down ThreadPools.executor itself, which any other code submitting to it shares.
     */
    @Override
    public final synchronized void shutdown() {
        ThreadPools.executor.shutdown();
    }

    @Override
    public final synchronized List shutdownNow() {
        List<Runnable> shutdownNow = ThreadPools.executor.shutdownNow();
        shutdownNow.getClass();
        return shutdownNow;
    }

    /**
     * Bypasses the local deque and submits directly to the shared pool, so no ordering with
     * execute is kept.
     */
    @Override
    public final synchronized Future submit(Runnable runnable) {
        runnable.getClass();
        Future<?> submit = ThreadPools.executor.submit(runnable);
        submit.getClass();
        return submit;
    }

    @Override
    public final synchronized List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        collection.getClass();
        timeUnit.getClass();
        List invokeAll = ThreadPools.executor.invokeAll(collection, j, timeUnit);
        invokeAll.getClass();
        return invokeAll;
    }

    @Override
    public final synchronized Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        collection.getClass();
        return ThreadPools.executor.invokeAny(collection);
    }

    @Override
    public final synchronized Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        collection.getClass();
        timeUnit.getClass();
        return ThreadPools.executor.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final synchronized Future submit(Runnable runnable, Object obj) {
        runnable.getClass();
        Future<?> submit = ThreadPools.executor.submit(runnable, obj);
        submit.getClass();
        return submit;
    }

    @Override
    public final synchronized Future submit(Callable callable) {
        callable.getClass();
        Future submit = ThreadPools.executor.submit(callable);
        submit.getClass();
        return submit;
    }

    /**
     * Dispatches at most one queued task per call.
     */
    public final synchronized void scheduleNext() {
        // On the main thread the head is dispatched without checking pool load.
        if (ObjectChecks.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
            Object poll = this.tasks.poll();
            SerialTask task = (SerialTask) poll;
            this.active = task;
            if (poll != null) {
                if (task != null) {
                    LinkedList linkedList = TaskQueueHolder.queue;
                }
                ThreadPools.executor.execute(task);
                this.active = null;
            }
        } else {
            ThreadPoolExecutor threadPoolExecutor = ThreadPools.executor;
            int activeCount = threadPoolExecutor.getActiveCount();
            int size = threadPoolExecutor.getQueue().size();
            // Grow the core pool with the backlog of queued tasks
            if (this.tasks.size() > ThreadPools.cpuCount * 100) {
                threadPoolExecutor.setCorePoolSize(ThreadPools.largeCoreSize);
            } else if (this.tasks.size() > ThreadPools.cpuCount * 10) {
                threadPoolExecutor.setCorePoolSize(ThreadPools.mediumCoreSize);
            } else {
                threadPoolExecutor.setCorePoolSize(ThreadPools.smallCoreSize);
            }
            // Off the main thread a task is handed off only if the pool's own queue holds at most
            // cpuCount entries and fewer threads are active than the core size; otherwise it stays
            // in tasks until scheduleNext runs again.
            if (size <= ThreadPools.cpuCount && activeCount < threadPoolExecutor.getCorePoolSize()) {
                Object poll2 = this.tasks.poll();
                SerialTask task2 = (SerialTask) poll2;
                this.active = task2;
                if (poll2 != null) {
                    if (task2 != null) {
                        LinkedList linkedList2 = TaskQueueHolder.queue;
                    }
                    threadPoolExecutor.execute(task2);
                    this.active = null;
                }
            }
        }
    }

    /**
     * Shuts the shared pool down and waits in one-day steps until it terminates; the first
     * interrupt escalates to shutdownNow, later ones are absorbed, and the interrupt flag is
     * restored before returning.
     */
    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean isTerminated = isTerminated();
            if (!isTerminated) {
                shutdown();
                boolean z = false;
                while (!isTerminated) {
                    try {
                        isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!z) {
                            shutdownNow();
                            z = true;
                        }
                    }
                }
                if (z) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
