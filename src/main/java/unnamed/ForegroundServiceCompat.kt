package unnamed

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat

/** Starts the download service in the foreground as a data-sync service (notification id 1002). */
object ForegroundServiceCompat {
    fun startForeground(service: Service, notification: Notification) {
        ServiceCompat.startForeground(service, 1002, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }
}
