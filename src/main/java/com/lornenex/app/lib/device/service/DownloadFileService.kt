/*
 * Runs a bound service that starts device file downloads and reports their state to remote
 * clients. A client binds to get a DownloadBinder, registers an IDownloadCallback, then calls
 * startDownload. StartObserver receives the start result and stores the total file count, and each
 * finished file goes through checkTaskList to find how many are left. Count and progress updates
 * travel as Messages to one main-looper handler, so those broadcasts run on the main thread.
 * Stopping, whether asked for or after a download error, ends the whole process once the bridge's
 * stop stream finishes or fails.
 */
package com.lornenex.app.lib.device.service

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
import android.os.Process
import android.os.RemoteException

import com.lornenex.app.lib.device.BaseDeviceBridge
import com.lornenex.app.lib.device.DeviceManagerImpl
import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.manager.DeviceNativeManager
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.WiFiUtils

import com.lornenex.pro.dvr.app.R

import com.liulishuo.okdownload.DownloadTask

import io.reactivex.rxjava3.core.Observer

import io.reactivex.rxjava3.disposables.Disposable

import java.lang.ref.WeakReference

import kotlin.system.exitProcess

class DownloadFileService : Service() {
    companion object {
        private const val TAG = "DownloadFileService"
    }
    internal val mCompositeDisposable by lazy(CompositeDisposableFactory)
    internal val mCallback by lazy(CallbackListFactory)
    /**
     * Total file count set by StartObserver when the download starts; checkTaskList uses it to
     * turn a remaining count into a position.
     */
    internal var mTotalDownloadSize = 0
    internal var mDownloadedCount = 0
    /**
     * Created on first use by mainHandler and kept for the life of the service.
     */
    private var mHandler: InnerHandler.MyHandler? = null
    /**
     * Non-null only while a stop request is running; onDestroy checks it so that it does not end
     * the process before that request finishes.
     */
    private var mStopDisposable: Disposable? = null
    private var mBuilder: AbNetDelegate.Builder? = null
    var mNM: NotificationManager? = null
    /**
     * Lazy because mBuilder is only set in onCreate, so this must not be read before onCreate has
     * run.
     */
    private val mDownloadManager: BaseDeviceBridge by lazy {
        DeviceManagerImpl(mBuilder!!)
    }

    private val mListener by lazy {
        DownloadListener(this)
    }

    internal val mainHandler: Handler
        get() {
            // The lock is the class object, so the check and the creation happen once even when
            // download threads call this at the same time.
            synchronized(DownloadFileService::class.java) {
                if (mHandler == null) {
                    mHandler = InnerHandler.MyHandler(this)
                }
                return mHandler!!
            }
        }

    /**
     * Asks the bridge how many tasks are left after the given task completed, then either sends a
     * final completion broadcast or posts the new position.
     */
    internal fun checkTaskList(task: DownloadTask) {
        mDownloadManager.getDownloadTaskSize(task)
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                // o is the number of tasks still queued; zero means every file is done
                override fun onNext(o: Int) {
                    val callback = mCallback
                    if (o == 0) {
                        val N = callback.beginBroadcast()
                        for (i in 0..N - 1) {
                            try {
                                callback.getBroadcastItem(i).onDownloadComplete(task.tag as DeviceFileInfo)
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }
                        }
                        callback.finishBroadcast()
                    } else {
                        val msg = Message()
                        // Converts the remaining count into the position of the file now
                        // downloading; with 5 files in total and 4 left, arg1 is 5 - 4 + 1 = 2,
                        // which is reported as "2 of 5".
                        msg.arg1 = mTotalDownloadSize - o + 1
                        msg.arg2 = mTotalDownloadSize
                        msg.what = DownloadFileService.InnerHandler.MSG_DOWNLOAD_COUNT_SUCCESS
                        mainHandler.sendMessage(msg)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * The process ends both when the stop stream completes and when it fails, so clients cannot
     * expect any callback after this call.
     */
    internal fun onStopDownload() {
        mDownloadManager.onStopDownload()
            .subscribe(object : Observer<Boolean> {
                override fun onComplete() {
                    mStopDisposable = null
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }

                override fun onSubscribe(d: Disposable) {
                    mStopDisposable = d
                }

                override fun onNext(t: Boolean) {

                }

                override fun onError(e: Throwable) {
                    mStopDisposable = null
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }

            })
    }

    private fun showNotification() {
        val text = getText(
            R.string.app_name
        )

        val intent = Intent().setAction(packageName + ".DeviceInfoAct")
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the builder takes a channel id, and the app name string is used as that
            // id.
            notification = Notification.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getText(R.string.app_name))
                .setContentText(text)
                .build()
        } else {
            notification = Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getText(R.string.app_name))
                .setContentText(text)
                .build()
        }
        // The string resource id is used only as a notification id, and onDestroy cancels the
        // notification with the same id.
        mNM?.notify(R.string.default_filedownloader_notification_content, notification)
    }

    object InnerHandler {
        /**
         * Keeps only a weak reference to the service, so queued messages do not keep it alive; if
         * it has already been collected, the message is dropped.
         */
        class MyHandler(listPresenter: DownloadFileService) : Handler(Looper.getMainLooper()) {
            private val mWeakReference = WeakReference<DownloadFileService>(listPresenter)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val service = mWeakReference.get() ?: return
                when (msg.what) {
                    MSG_DOWNLOAD_COUNT_SUCCESS -> {
                        val callback = service.mCallback
                        val N = callback.beginBroadcast()
                        for (i in 0..N - 1) {
                            try {
                                callback.getBroadcastItem(i).onDownloadedCount(msg.arg1, msg.arg2)
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }
                        }
                        callback.finishBroadcast()
                    }
                    MSG_DOWNLOAD_PROGRESS -> {
                        val model = msg.obj as DeviceFileInfo
                        val callback = service.mCallback
                        val N = callback.beginBroadcast()
                        for (i in 0..N - 1) {
                            try {
                                callback.getBroadcastItem(i).onDownloadProgress(model)
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }
                        }
                        callback.finishBroadcast()
                    }
                }
            }

        }

        /**
         * Message codes shared by checkTaskList, StartObserver and DownloadListener; arg1 and arg2
         * carry the current position and the total, and obj carries a DeviceFileInfo.
         */
        internal const val MSG_DOWNLOAD_COUNT_SUCCESS = 17
        internal const val MSG_DOWNLOAD_PROGRESS = 18
    }

    /**
     * Each onBind creates a new binder, but every binder uses the same callback list and download
     * manager of this service.
     */
    inner class DownloadBinder : IDownloadService.Stub() {

        /**
         * A null callback is refused with false and not registered.
         */
        override fun registerCallback(callBack: IDownloadCallback?): Boolean {
            return if (callBack != null) mCallback.register(callBack)
            else false
        }

        override fun unregisterCallback(callBack: IDownloadCallback?): Boolean {
            return if (callBack != null) mCallback.unregister(callBack)
            else false
        }

        /**
         * The start result goes to StartObserver, and per-file events go to the shared
         * DownloadListener.
         */
        override fun startDownload() {
            mDownloadManager.onStartDownload(mListener)
                .subscribe(StartObserver(this@DownloadFileService))
        }

        override fun stopDownload() {
            onStopDownload()
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return DownloadBinder()
    }


    override fun onCreate() {
        super.onCreate()
        DeviceNativeManager.initManager(applicationContext)
        // The dashcam's WiFi has no internet: this process, too, fetches over it.
        WiFiUtils.getInstance(this).requireUseWiFi().subscribe({}, {})
        mNM = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        showNotification()
        if (mBuilder == null) {
            mBuilder = AbNetDelegate.Builder(this)
            // The builder is set up only once, and it shares mCompositeDisposable, so its
            // subscriptions are disposed along with the service's in onDestroy.
            mBuilder!!.setLoadErrType(0)
                .setLoadType(0)
                .setCompositeDisposable(mCompositeDisposable)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Asks the system to recreate the service after it has been killed; this method ignores
        // the intent, which is then null.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the pending bridge calls before the callback list is killed, so those calls
        // cannot report to clients during teardown.
        mCompositeDisposable.dispose()
        mNM?.cancel(R.string.default_filedownloader_notification_content)
        mCallback.kill()
        // No stop request is pending, so end the process right away
        if (mStopDisposable == null) {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
