package com.lornenex.device.api.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ChannelMachine
import unnamed.DevicePlatformFactory
import unnamed.HisiCgiClient
import unnamed.SocketConnectionManager

/**
 * Foreground service that keeps the dashcam session alive: a heartbeat every 5 s (paused and
 * resumed by the app), three failed beats in a row mark the session lost. For the CGI family the
 * preview info after each beat pushes SD / recording / photo-allowed status to the page listeners.
 * Intents: com.lornenex.device.connect.START / PAUSE_HEARTBEAT / RESUME_HEARTBEAT / STOP.
 */
class DeviceConnectionService : LifecycleService() {

    @Volatile
    private var paused = false
    private var heartbeat: Job? = null

    override fun onCreate() {
        super.onCreate()
        running = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            ACTION_START -> {
                startForeground(NOTIFICATION_ID, buildNotification())
                paused = false
                startHeartbeat()
            }
            ACTION_PAUSE -> paused = true
            ACTION_RESUME -> {
                paused = false
                startHeartbeat()
            }
            ACTION_STOP -> stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun startHeartbeat() {
        if (heartbeat?.isActive == true) return
        heartbeat = lifecycleScope.launch {
            var failures = 0
            while (isActive) {
                delay(HEARTBEAT_MS)
                if (paused) continue
                try {
                    ChannelMachine.getInstance().sendHeartbeat()
                    failures = 0
                    if (DevicePlatformFactory.platform == "hisi") {
                        val info = HisiCgiClient.getPreviewInfo()
                        if (info != null) {
                            DevicePlatformFactory.hisiSession
                                .publishStatus(info.sdState, info.recording, info.photoUnable)
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failures++
                    Log.w(TAG, "heartbeat failed ($failures): ${e.message}")
                    if (failures >= MAX_FAILURES) {
                        DevicePlatformFactory.session().markLost("heartbeat")
                        failures = 0
                    }
                }
            }
        }
    }

    private fun buildNotification(): Notification {
        val manager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        heartbeat?.cancel()
        running = false
        super.onDestroy()
    }

    companion object {
        private const val TAG = "DeviceConnectionService"
        const val ACTION_START = "com.lornenex.device.connect.START"
        const val ACTION_PAUSE = "com.lornenex.device.connect.PAUSE_HEARTBEAT"
        const val ACTION_RESUME = "com.lornenex.device.connect.RESUME_HEARTBEAT"
        const val ACTION_STOP = "com.lornenex.device.connect.STOP"
        private const val CHANNEL_ID = "device_connection"
        private const val NOTIFICATION_ID = 1001
        private const val HEARTBEAT_MS = 5000L
        private const val MAX_FAILURES = 3

        @JvmField
        @Volatile
        var running: Boolean = false
    }
}
