package com.lornenex.app.lib.device.service

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Passed to lazy; each call builds a new CompositeDisposable and never shares one.
 */
object CompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
