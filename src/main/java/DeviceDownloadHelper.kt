/*
 * Decides whether a background download service should be woken, left running or told to shut
 * down, using queued and running task rows from a device database and the service's static running
 * flag. reconcile reads those values and picks one branch; the companion functions turn each
 * decision into an intent for the service. Three of the four senders check
 * DeviceFileDownloadService.running first and return without calling startService when it is
 * false; wakeWorker alone sends its intent unconditionally. Every intent is built against the
 * application context.
 */
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import unnamed.*

class DeviceDownloadHelper {


    constructor() {
    }

    /**
     * Checks the DB for pending and running downloads and wakes, keeps or stops the download service accordingly.
     */
    suspend fun reconcile(context: Context) {
        // The application context is used for both the database lookup and every intent sent from
        // the branches below.
        val app     = context.applicationContext
        val dao = DeviceDatabase.getInstance(app)
            .deviceDownloadTaskDao()

        // Only whether at least one queued row exists matters here, not how many.
        val hasPending =
            dao.findNextQueued() != null
        val running =
            dao.countRunning()
        val alive = DeviceFileDownloadService.running

        // Branch order sets priority: a queued task always wakes the service, whatever the running
        // count or alive flag. With no queued task, running=2 and alive=true keeps the service;
        // running=2 with alive=false falls to the last branch and nothing is sent.
        when {
            hasPending -> {
                // 仍有可下任务：拉起服务
                Logger2.log(
                    Log.DEBUG, TAG,
                    "reconcile：仍有可下任务，唤醒 alive=$alive running=$running"
                )
                wakeWorker(app)
            }

            running > 0 && alive -> {
                // 数据库仍有 RUNNING 且服务实例存活 → 不发 SHUTDOWN
                Logger2.log(
                    Log.DEBUG, TAG,
                    "reconcile：仍有 RUNNING 且服务在跑，保持 running=$running"
                )
            }
            // Reached only when the service is alive, nothing is queued and the running count is
            // zero or less.
            alive -> {
                // 无可下任务：停掉已在跑的服务
                Logger2.log(
                    Log.DEBUG, TAG,
                    "reconcile：无可下任务，停止已在跑的服务 running=$running"
                )
                stopIfAlive(app)
            }

            else -> {
                // 无可下任务且服务未运行：不 startService
                Logger2.log(
                    Log.DEBUG, TAG,
                    "reconcile：无可下任务且服务未运行，不 startService running=$running"
                )
            }
        }
    }

    companion object {

        /**
         * Does nothing for a null or blank recordId, or when the service is not running.
         */
        fun pauseTask(application: Application, recordId: String?) {
            if (StringUtils.isBlank(recordId)) {
                Logger2.log(
                    Log.DEBUG, TAG,
                    "pauseTask：recordId 为空，忽略"
                )
                return
            }
            if (!DeviceFileDownloadService.running) {
                Logger2.log(
                    Log.DEBUG, TAG,
                    "pauseTask：服务未运行 recordId=$recordId，不 startService"
                )
                return
            }
            Logger2.log(
                Log.DEBUG, TAG,
                "pauseTask：服务在跑，下发单项暂停 recordId=$recordId"
            )
            val appCtx: Context = application.applicationContext
            val intent =
                Intent(appCtx, DeviceFileDownloadService::class.java)
                    .setAction("com.lornenex.ucam.device.download.PAUSE_TASK")
                    .putExtra(
                        "extra_record_id",
                        recordId
                    )
            // Sends the PAUSE_TASK action with the record id under extra_record_id to the service,
            // which is already running at this point.
            appCtx.startService(intent)
        }

        /**
         * Sends SHUTDOWN only to a live service; a stopped service is not started just to be told
         * to stop.
         */
        fun stopIfAlive(context: Context) {
            if (!DeviceFileDownloadService.running) {
                Logger2.log(
                    Log.DEBUG, TAG,
                    "stopIfAlive：服务未运行，不 startService"
                )
                return
            }
            Logger2.log(
                Log.DEBUG, TAG,
                "stopIfAlive：服务在跑，发送 SHUTDOWN"
            )
            val appCtx: Context = context.applicationContext
            val intent =
                Intent(appCtx, DeviceFileDownloadService::class.java)
                    .setAction("com.lornenex.ucam.device.download.SHUTDOWN")
            appCtx.startService(intent)
        }

        /**
         * General form of the guarded senders: the action string is passed through as given, and
         * logTag only prefixes the log messages.
         */
        fun sendServiceAction(context: Context, action: String, logTag: String) {
            if (!DeviceFileDownloadService.running) {
                Logger2.log(Log.DEBUG, TAG, "$logTag：服务未运行，不 startService")
                return
            }
            Logger2.log(Log.DEBUG, TAG, "$logTag：服务在跑，下发命令")
            val appCtx = context.applicationContext
            appCtx.startService(
                Intent(appCtx, DeviceFileDownloadService::class.java).setAction(action)
            )
        }
        /**
         * Unlike the other senders, this does not check the running flag, so it can start the
         * service from a stopped state.
         */
        fun wakeWorker(context: Context) {
            Logger2.log(Log.DEBUG, TAG, "wakeWorker 拉起下载服务")
            val appCtx = context.applicationContext
            val intent =
                Intent(appCtx, DeviceFileDownloadService::class.java)
                    .setAction("com.lornenex.ucam.device.download.WAKE")
            // From API 26 the foreground start is used only when
            // notifications may be posted (the service then has to show one). Otherwise, and below 26, a plain
            // startService is sent.
            if (Build.VERSION.SDK_INT >= 26) {
                if (NotificationManagerCompat.from(appCtx).areNotificationsEnabled()) {
                    ContextCompat.startForegroundService(appCtx, intent)
                } else {
                    appCtx.startService(intent)
                }
            } else {
                appCtx.startService(intent)
            }
        }
        /**
         * Shared by every log call in this class, both the instance method and the companion
         * functions.
         */
        private const val TAG = "DeviceFileDlSvc"
    }

}
