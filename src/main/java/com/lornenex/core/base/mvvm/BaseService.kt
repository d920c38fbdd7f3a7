/*
 * A LifecycleService base that logs each lifecycle callback under an overridable logTag. onBind
 * always returns null, so clients that bind get no binder. onRebind and onUnbind are final, and
 * onStartCommand and onUnbind pass on the superclass result unchanged.
 */
package com.lornenex.core.base.mvvm

import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.LifecycleService

import unnamed.Logger2

open class BaseService : LifecycleService() {

    open val logTag = "BaseService"

    override fun onBind(intent: Intent): IBinder? {
        Logger2.logTagged(logTag, "onBind")
        // The superclass is still called so the lifecycle dispatch happens, but its return value
        // is discarded.
        super.onBind(intent)
        return null
    }


    override fun onCreate() {
        super.onCreate()
        Logger2.logTagged(logTag, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.logTagged(logTag, "onDestroy")
    }


    final override fun onRebind(intent: Intent) {
        super.onRebind(intent)
        Logger2.logTagged(logTag, "onRebind")
    }


    final override fun onUnbind(intent: Intent): Boolean {
        Logger2.logTagged(logTag, "onUnbind")
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.logTagged(logTag, "onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }
}
