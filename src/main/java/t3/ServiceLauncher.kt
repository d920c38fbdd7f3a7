package t3

import android.content.Context
import android.content.Intent
import android.util.Log

/** Starts a service of this app by its action; a missing or refused service is only logged. */
object ServiceLauncher {
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        intent.setPackage(context.packageName)
        try {
            if (context.startService(intent) == null) Log.w("ServiceLauncher", "no service for ${intent.action}")
        } catch (e: RuntimeException) {
            Log.e("ServiceLauncher", "start ${intent.action} failed", e)
        }
    }
}
