/*
 * Runs as a bound, sticky service that hands clients an IRemoteService binder whose calls drive a
 * NovatekImpl download controller, and relays its progress to IDownloadCallback clients held in a
 * RemoteCallbackList. onCreate must run before onBind, because onBind passes downloadBuilder,
 * together with the main-looper DownloadHandler, into the NovatekImpl it creates. startDownload
 * refreshes the download list and broadcasts it, then either starts the WiFi download or tells
 * clients the list is empty. notifyDownload starts the same download when a deletion update
 * reports true. Every Rx subscription goes into one CompositeDisposable, which onDestroy disposes
 * before killing the callback list and exiting the process.
 */
package com.lornenex.app.lib.novatek.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.os.RemoteCallbackList
import com.lornenex.app.lib.novatek.R
import com.lornenex.app.lib.novatek.aidl.IDownloadCallback
import com.lornenex.app.lib.novatek.aidl.IRemoteService
import com.lornenex.app.lib.novatek.control.NovatekImpl
import com.lornenex.app.lib.device.module.DownloadState
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.novatek.control.impl.file.download.DownloadManagerApi
import com.lornenex.app.lib.novatek.control.impl.file.download.DownloadManagerImpl
import com.lordenor.lib.net.AbNetDelegate
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

class DownloadFileService : Service() {

    /**
     * Null until the first bind with a non-null intent; members that dereference it with !! throw
     * if called before then.
     */
    private var novatek: NovatekImpl? = null

    var notificationManager: NotificationManager? = null

    private val disposables by lazy { CompositeDisposable() }

    /**
     * Clients registered through the binder; every broadcast over it pairs beginBroadcast with
     * finishBroadcast, since a second beginBroadcast while one is open throws.
     */
    private val callbacks by lazy { RemoteCallbackList<IDownloadCallback>() }

    /**
     * Created once by getHandler and handed to NovatekImpl in onBind, so messages sent through it
     * reach DownloadHandler on the main thread.
     */
    private var handler: DownloadHandler? = null

    /**
     * Built in onCreate with logging off and this service's CompositeDisposable, and required by
     * onBind through !!.
     */
    var downloadBuilder: AbNetDelegate.Builder? = null

    override fun onBind(intent: Intent?): IBinder? {
        // Only the first bind with an intent creates the controller; later binds reuse it, and
        // each bind returns a new DownloadBinder.
        if (novatek == null && intent != null) {
            novatek = NovatekImpl(getHandler(), downloadBuilder!!)
        }
        return DownloadBinder()
    }

    inner class DownloadBinder : IRemoteService.Stub() {

        override fun notifyDownload() {
            observeDelUpdate()
        }

        override fun startDownload(nightMode: Boolean) {
            // Refreshes and broadcasts the list, then starts the WiFi download if the refresh
            // reported data.
            updateDownloadList()
        }

        override fun pauseDownload() {
            // Pause, stop, remove and resume only hand a DownloadState to the controller; acting
            // on it is up to NovatekImpl.
            novatek?.setDownloadState(DownloadState.PAUSE)
        }

        override fun stopDownload() {
            novatek?.setDownloadState(DownloadState.STOP)
        }

        override fun removeDownload() {
            novatek?.setDownloadState(DownloadState.REMOVE)
        }

        override fun resumeDownload() {
            novatek?.setDownloadState(DownloadState.RESUME)
        }

        override fun stopWiFiDownload(fileInfo: LocalFileInfo) {}

        override fun registerCallback(callback: IDownloadCallback?): Boolean {
            // Returns false for a null callback, otherwise RemoteCallbackList.register's result,
            // which is false once the list has been killed.
            return callback?.run { callbacks.register(this) } ?: false
        }

        override fun unregisterCallback(callback: IDownloadCallback?): Boolean {
            return callback?.run { callbacks.unregister(this) } ?: false
        }

        override fun getDownloadList(): List<LocalFileInfo> {
            // Throws NullPointerException if called before the controller exists.
            return novatek?.downloadList!!
        }
    }

    // Lazily creates the shared handler
    fun getHandler(): Handler = synchronized(DownloadFileService::class.java) {
        if (handler == null) {
            handler = DownloadHandler(this)
        }
        handler!!
    }

    private fun observeDelUpdate() {
        // Each call adds another subscription. A true emission from the deletion-update stream
        // starts the WiFi download, and false is ignored.
        novatek!!.notifyDelUpdate().subscribe(object : Observer<Any> {

            override fun onSubscribe(d: Disposable) {
                // Kept so onDestroy can cancel the subscription.
                disposables.add(d)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                e?.printStackTrace()
            }

            override fun onNext(b: Any) = onDelUpdate(b as Boolean)


            private fun onDelUpdate(result: Boolean) {
                if (result) {
                    startDownloadWiFi()
                }
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        showNotification()
        // The builder must exist before any bind, since onBind dereferences it with !!.
        if (downloadBuilder == null) {
            downloadBuilder = AbNetDelegate.Builder(this@DownloadFileService).apply {
                setUseLog(false).setLoadErrType(0).setLoadType(0).setCompositeDisposable(disposables)
            }
        }
    }

    private fun showNotification() {

        val id = R.string.app_name

        val text = getText(id)

        Intent().apply {
            action = packageName + ".DeviceInfoAct"
        }

        // On API 26 and above the builder takes a channel id, and the app name string is used as
        // that id.
        val builder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(
                        this, getString(id)) else Notification.Builder(
                        this)

        val notification = builder.setSmallIcon(R.mipmap.ic_launcher).setTicker(text).setWhen(
                System.currentTimeMillis()).setContentTitle(getText(id)).setContentText(text).build()

        // Posted under the downloader notification string's id, which onDestroy uses to cancel it.
        notificationManager?.notify(R.string.default_filedownloader_notification_content,
                notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Asks the system to recreate the service if its process is killed while it is started.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first stops pending Rx callbacks before the callback list is killed;
        // exitProcess then ends the whole process, not just this service.
        disposables.dispose()
        notificationManager?.cancel(R.string.default_filedownloader_notification_content)
        callbacks.kill()
        exitProcess(0)
    }

    private fun startDownloadWiFi() {
        val apiSingle = DownloadManagerApi
        // Returns early while DownloadManagerApi reports a download in progress, so repeated
        // triggers do not begin a second run.
        if (apiSingle.isDownloading) return
        novatek!!.startDownloadWiFi()
    }

    private fun updateDownloadList() {
        // Each emission first broadcasts the current download list, waits 300 ms, then passes the
        // hasData flag on to onUpdateResult.
        novatek!!.updateDownloadList()
                .map { hasData ->
                    val size = callbacks.beginBroadcast()
                    // finishBroadcast sits in finally so the list is released even if the loop
                    // throws; a RemoteException from one client is only logged, so the rest are
                    // still notified.
                    try {
                        if (size > 0) {
                            for (i in 0..size - 1) {
                                try {
                                    callbacks.getBroadcastItem(i).onDownloadList(novatek?.downloadList)
                                } catch (e: RemoteException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } finally {
                        callbacks.finishBroadcast()
                    }
                    // Blocks whichever thread runs this map for 300 ms after each broadcast,
                    // before hasData goes downstream.
                    Thread.sleep(300L)
                    hasData
                }
                .subscribe(object : Observer<Any> {

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(value: Any) = onUpdateResult(value as Boolean)

                    private fun onUpdateResult(hasData: Boolean) {
                        // true starts the WiFi download; false tells each client through
                        // onDownloadTaskEmpty that there is nothing to download.
                        if (hasData) {
                            startDownloadWiFi()
                        } else {
                            val size = callbacks.beginBroadcast()
                            if (size > 0) {
                                for (i in 0..size - 1) {
                                    try {
                                        callbacks.getBroadcastItem(i).onDownloadTaskEmpty()
                                    } catch (e: RemoteException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            callbacks.finishBroadcast()
                        }
                    }

                })
    }

    /**
     * Relays DownloadManagerImpl's messages to the registered clients: each progress, completion or
     * error sends the download list, and the last completion also tells them the task list is empty.
     */
    class DownloadHandler(service: DownloadFileService) : Handler(Looper.getMainLooper()) {
        /**
         * The weak reference lets the service be collected while messages are still queued; a
         * cleared reference or a missing controller drops the message.
         */
        private val serviceRef = WeakReference(service)

        override fun handleMessage(msg: Message) {
            val service = serviceRef.get() ?: return
            val list = service.novatek?.downloadList ?: return
            val callbacks = service.callbacks
            val size = callbacks.beginBroadcast()
            for (i in 0 until size) {
                try {
                    callbacks.getBroadcastItem(i).onDownloadList(list)
                    // arg1 of 0 on a completion message means no downloads remain. For example,
                    // arg1 = 2 sends only the list, while arg1 = 0 sends the list and then
                    // onDownloadTaskEmpty.
                    if (msg.what == DownloadManagerImpl.MSG_DOWNLOAD_COMPLETE && msg.arg1 == 0) {
                        callbacks.getBroadcastItem(i).onDownloadTaskEmpty()
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            callbacks.finishBroadcast()
        }
    }
}
