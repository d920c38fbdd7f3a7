package com.lornenex.app.lib.device.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/** For retryWhen: up to maxRetries new tries, delayMillis apart; then the error goes on. */
class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Long) :
    Function<Observable<Throwable>, ObservableSource<*>> {
    private var retries = 0

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> =
        errors.flatMap { e ->
            if (++retries <= maxRetries) Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            else Observable.error<Long>(e)
        }
}
