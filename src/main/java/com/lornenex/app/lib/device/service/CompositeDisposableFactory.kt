package com.lornenex.app.lib.device.service

import x4.c_2

/**
 * Passed to lazy; each call builds a new c_2 and never shares one.
 */
object CompositeDisposableFactory : () -> c_2 {
    override fun invoke(): c_2 {
        return c_2()
    }
}
