package com.lordenor.lib.utils

import android.app.Application
import android.content.Intent
import android.util.Log

/** Starts the app's own services, one helper per process (written from FileDownloadDialogFrag). */
class ServiceHelper private constructor(private val application: Application) {

    /** A service the system refuses to start from the background is only logged; binding still reaches it. */
    fun startService(intent: Intent) {
        try {
            application.startService(intent)
        } catch (e: IllegalStateException) {
            Log.e("ServiceHelper", "startService: ${intent.action}", e)
        }
    }

    companion object {
        @Volatile
        private var instance: ServiceHelper? = null

        @JvmStatic
        fun getInstance(application: Application): ServiceHelper =
            instance ?: synchronized(ServiceHelper::class.java) {
                instance ?: ServiceHelper(application).also { instance = it }
            }
    }
}
