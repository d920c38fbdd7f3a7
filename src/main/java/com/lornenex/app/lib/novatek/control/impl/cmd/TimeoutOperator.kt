package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.core.ObservableOperator
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watchdog for a stream that retries on its own (SocketService lifts it onto the socket connect,
 * which makes up to four tries 3 s apart): when no item has come after [retries] waits of
 * [delayMillis], the upstream is disposed and the downstream gets a TimeoutException. The first
 * item stops the watchdog; later items and the end of the stream pass through unchanged.
 */
class TimeoutOperator<T : Any>(private val retries: Int, private val delayMillis: Long) : ObservableOperator<T, T> {

    override fun apply(downstream: Observer<in T>): Observer<in T> = TimeoutObserver(downstream, retries * delayMillis)

    private class TimeoutObserver<T : Any>(private val downstream: Observer<in T>, private val timeoutMillis: Long) :
        Observer<T>, Disposable {
        private val done = AtomicBoolean()
        private val answered = AtomicBoolean()
        private var upstream: Disposable? = null
        private var timer: Disposable? = null

        override fun onSubscribe(d: Disposable) {
            upstream = d
            downstream.onSubscribe(this)
            timer = Schedulers.computation().scheduleDirect({
                if (!answered.get() && done.compareAndSet(false, true)) {
                    upstream?.dispose()
                    downstream.onError(TimeoutException("no result within $timeoutMillis ms"))
                }
            }, timeoutMillis, TimeUnit.MILLISECONDS)
        }

        override fun onNext(t: T) {
            if (done.get()) return
            if (answered.compareAndSet(false, true)) timer?.dispose()
            downstream.onNext(t)
        }

        override fun onError(e: Throwable) {
            if (done.compareAndSet(false, true)) {
                timer?.dispose()
                downstream.onError(e)
            }
        }

        override fun onComplete() {
            if (done.compareAndSet(false, true)) {
                timer?.dispose()
                downstream.onComplete()
            }
        }

        override fun dispose() {
            timer?.dispose()
            upstream?.dispose()
        }

        override fun isDisposed(): Boolean = upstream?.isDisposed ?: false
    }
}
