package com.lornenex.device.api.service

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ChannelMachine
import unnamed.DevicePlatformFactory
import unnamed.DispatchAction
import unnamed.HisiCgiClient
import unnamed.ServiceForegroundState
import unnamed.TaskRunner2

/**
 * Foreground service that keeps the dashcam session alive: its notification comes from
 * DispatchAction id 13; the family's heartbeat runs every HEARTBEAT_MS (paused and resumed by the
 * app); a failed beat is the keep-alive's fatal end: the session is marked lost and TaskRunner2
 * case 6 stops the service. For the CGI family the preview info after each beat pushes SD /
 * recording / photo-allowed status to the page listeners.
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
                val foreground = ServiceForegroundState()
                DispatchAction(this, 13.toByte()).invoke(foreground)
                startForeground(NOTIFICATION_ID, foreground.foregroundFlag)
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
            while (isActive) {
                delay(HEARTBEAT_MS)
                if (paused) continue
                try {
                    ChannelMachine.getInstance().sendHeartbeat()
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
                    Log.w(TAG, "heartbeat failed: ${e.message}")
                    DevicePlatformFactory.session().markLost("heartbeat")
                    TaskRunner2(this@DeviceConnectionService, 6.toByte()).invoke()
                    break
                }
            }
        }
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
        private const val NOTIFICATION_ID = 1001
        private const val HEARTBEAT_MS = 5000L

        @JvmField
        @Volatile
        var running: Boolean = false
    }
}
