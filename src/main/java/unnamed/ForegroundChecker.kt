/*
 * Builds an ongoing, low-importance notification on the device_download channel. It returns null
 * before any channel is created when notifications are disabled. onBuilt runs only when a
 * notification was actually built.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Notification of a foreground service; null when the app may not post notifications. */
object ForegroundChecker {
    private const val CHANNEL_ID = "device_download"

    fun buildNotification(context: Context, title: String, message: String, onBuilt: () -> Unit): Notification? {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return null
        // Channels exist only from Android O on. Creating an existing id again does not make a
        // duplicate, and the title here becomes the channel's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setOngoing(true)
            .build()
        // Runs after build and before return, never on the null path.
        onBuilt()
        return notification
    }
}
