/*
 * Builds the ongoing notification for a service, titled with the app's label and using the app's
 * icon, after making sure its notification channel exists on Android O and later.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.os.Build
import androidx.core.app.NotificationCompat

object NotificationBuilder {
    private const val CHANNEL_ID = "device_connection"

    /** The ongoing notification of the dashcam connection service, on its own low-importance channel. */
    @JvmStatic
    fun build(service: Service): Notification {
        val label = service.applicationInfo.loadLabel(service.packageManager)
        // Channels exist only from API 26; creating the same channel id again on each build is
        // allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(service.applicationInfo.icon)
            .setContentTitle(label)
            .setOngoing(true)
            .build()
    }
}
