/*
 * Shows a progress dialog that the user cannot dismiss by tapping outside it. It binds to a
 * download service in this app's package, registers an AIDL callback, and starts the download once
 * connected. The callback methods run on binder threads and only post Messages to a main-looper
 * handler. That handler updates the title count, the progress bar and the progress text. On fail,
 * complete or cancel it unbinds, calls the matching listener and dismisses. The service reference
 * and the callbackRegistered flag are shared by the connection callbacks, the death recipient and
 * onDestroy, which unregisters the callback and unbinds.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.ui.preview.UcamPlayerAct
import java.lang.ref.WeakReference

class MediaDownloadDialogFrag : DialogFragment() {

    /**
     * Picks the title string in the count message: 2 gives the video text, 3 the photo text,
     * anything else the generic text.
     */
    private var mediaType = 2 //媒体类型
    private var titleView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var handler: Handler? = null
    private var completeListener: DownloadCompleteListener? = null
    private var cancelListener: DownloadCancelListener? = null
    private var failListener: DownloadFailListener? = null
    /**
     * Set from the result of registerCallback, and cleared only when unregisterCallback returns
     * true.
     */
    private var callbackRegistered = false
    private var service: IDownloadService? = null
    /**
     * Set by every pause and checked in onResume, so a dialog that was paused closes itself when
     * the screen comes back.
     */
    private var dismissOnResume = false
    /**
     * The same Intent is reused for the first bind and for the rebind after the binder dies, and
     * its action and package are set again each time.
     */
    private val serviceIntent by lazy { Intent() }

    companion object {
        const val TAG = "MediaDownloadDialogFrag"
        const val MSG_DOWNLOADED_COUNT = 1 // 已下载数量
        const val MSG_PROGRESS = 2 // 进度
        const val MSG_FAIL = 3 // 失败
        const val MSG_COMPLETE = 4 // 完成
        const val MSG_CANCEL = 5 // 取消
        /**
         * The media type goes into the arguments Bundle so that it survives the fragment being
         * re-created.
         */
        fun newInstance(mediaType: Int): MediaDownloadDialogFrag {
            val args = Bundle()
            args.putInt("media_type", mediaType)
            val fragment = MediaDownloadDialogFrag()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing Bundle and a missing key fall back to 2.
        mediaType =
            arguments?.getInt("media_type", 2) ?: 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window background is made transparent so that only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 背景设置
        isCancelable = false // 点击其他区域不消失
        val view = inflater.inflate(R.layout.frag_download_progress, null)
        // The cancel button is the only way the user can close the dialog, because isCancelable is
        // false.
        view.findViewById<TextView>(R.id.download_cancel).setOnClickListener { onCancelClicked(it) }
        return view
    }

    override fun onDestroy() {
        try {
            // The flag becomes false only when unregisterCallback returns true; a null service or
            // a false result leaves it true.
            if (callbackRegistered) callbackRegistered = service?.unregisterCallback(callback) != true
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        try {
            // The handler may already have unbound after finish, fail or cancel; unbinding a
            // connection that is not bound throws, and the catch absorbs that.
            context?.unbindService(serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
        // The listeners are nulled, so any handler message that arrives later finds nothing to
        // call.
        completeListener = null
        cancelListener = null
        failListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reset so that onResume does not call dismiss on a dialog that is already gone.
        dismissOnResume = false
    }

    override fun onPause() {
        super.onPause()
        dismissOnResume = true
    }

    override fun onResume() {
        super.onResume()
        // For example, the user leaves the app mid-download and returns: the dialog closes here,
        // but this path neither calls stopDownload nor notifies any listener.
        if (dismissOnResume) {
            dismissOnResume = false
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared so that only a pause after the view exists leads to dismissal.
        dismissOnResume = false
        titleView = view.findViewById(R.id.download_title)
        progressBar = view.findViewById(R.id.download_progressBar)
        progressText = view.findViewById(R.id.download_progress_text)
        // Binding starts only after the views are looked up, so the first messages have views to
        // update.
        bindDownloadService()
    }

    private fun onCancelClicked(view: View) {
        // stopDownload runs only when connected; the cancel message is posted anyway, so the
        // dialog closes even before binding completes.
        service?.stopDownload() //终止下载
        val msg = Message()
        msg.what = MSG_CANCEL
        getHandler().sendMessage(msg)
    }

    /**
     * Binder threads call this concurrently, so creation of the single handler is guarded by a
     * lock on the class object.
     */
    fun getHandler(): Handler {
        synchronized(MediaDownloadDialogFrag::class.java) {
            if (handler == null) handler = DownloadHandler(this)
            return handler!!
        }
    }

    /**
     * 设置取消监听器
     * @param downloadCancelListener
     */
    fun setCancelListener(downloadCancelListener: DownloadCancelListener) {
        this.cancelListener = downloadCancelListener
    }

    /**
     * 设置完成监听器
     * @param downloadCompleteListener
     */
    fun setCompleteListener(downloadCompleteListener: DownloadCompleteListener) {
        this.completeListener = downloadCompleteListener
    }

    /**
     * 设置失败监听器
     * @param downloadFailListener
     */
    fun setFailListener(downloadFailListener: DownloadFailListener) {
        this.failListener = downloadFailListener
    }

    /**
     * 绑定下载服务
     */
    private fun bindDownloadService() {
        serviceIntent.action = "android.intent.action.download.service"
        // setPackage limits resolution of the action to this app's own package; requireActivity
        // throws if the fragment is detached.
        serviceIntent.setPackage(requireActivity().packageName)
        val context = context
        // BIND_AUTO_CREATE starts the service if needed. The bindService result is ignored, so if
        // nothing matches, no callback arrives and only cancel closes the dialog.
        context?.bindService(
            serviceIntent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * 服务连接状态监听器
     */
    private val serviceConnection = object : ServiceConnection {
        //服务连接成功的回掉
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            service = IDownloadService.Stub.asInterface(iBinder)
            try {
                // linkToDeath makes deathRecipient.binderDied run if the service's process dies.
                if (service != null) iBinder.linkToDeath(deathRecipient, 0)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            // The callback is registered before startDownload, so that no early events are lost.
            if (service?.asBinder()?.isBinderAlive == true) {
                //注册下载结果回调接口
                callbackRegistered = service != null && service!!.registerCallback(callback)
                service?.startDownload() //开始下载
            }
        }

        //服务异常断开的回掉
        override fun onServiceDisconnected(componentName: ComponentName) {
            // Unregistering is tried only while the binder is still alive; in every case the
            // service is cleared afterwards.
            if (service?.asBinder()?.isBinderAlive == true) {
                val result = if (service != null) service!!.unregisterCallback(callback) else false
                callbackRegistered = !result
            }
            service = null
        }
    }

    /**
     * 服务意外终止后的回调，用来重新绑定服务
     */
    private val deathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            val service = service
            // The method returns early when onServiceDisconnected has already cleared the service
            // or the fragment is detached.
            if (null == service || !isAdded) return
            // After unlinking, the rebind reuses the same connection, so a new onServiceConnected
            // registers the callback again and calls startDownload again.
            service.asBinder().unlinkToDeath(this, 0)
            serviceIntent.action = "android.intent.action.download.service"
            serviceIntent.setPackage(requireActivity().packageName)
            val context = context
            context?.bindService(
                serviceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * 回调，用来接收下载结果
     */
    private val callback: IDownloadCallback.Stub by lazy {
        // Created on first use by registerCallback or unregisterCallback, and it posts Messages
        // because its methods run on binder threads.
        object : IDownloadCallback.Stub() {
            /**
             * 文件下载完成
             * @param fileInfo
             * @throws RemoteException
             */
            @Throws(RemoteException::class)
            override fun onDownloadComplete(fileInfo: DeviceFileInfo) {
                val msg = Message()
                msg.what = MSG_COMPLETE
                getHandler().sendMessage(msg)
            }

            /**
             * 下载失败
             * @param downloadedFileList
             * @param deviceFileInfo
             * @throws RemoteException
             */
            @Throws(RemoteException::class)
            override fun onDownloadError(downloadedFileList: String?, deviceFileInfo: DeviceFileInfo) {
                val msg = Message()
                msg.what = MSG_FAIL
                // The downloaded list goes into obj, or arg1 is set to 0; the MSG_FAIL branch of
                // the handler reads neither field.
                if (null != downloadedFileList) msg.obj = downloadedFileList else msg.arg1 = 0
                val handler = getHandler()
                handler.sendMessage(msg)
            }

            /**
             * 更新下载进度
             * @param fileInfo
             * @throws RemoteException
             */
            @Throws(RemoteException::class)
            override fun onDownloadProgress(fileInfo: DeviceFileInfo) {
                // Skipped if the fragment is no longer attached. Only
                // MediaInfoAct and UcamPlayerAct are told about progress.
                when (val activity = activity) {
                    is MediaInfoAct -> {
                        // The host activity gets event 1 on the binder thread, before the progress
                        // message is posted.
                        activity.sendEvent(1)
                    }

                    is UcamPlayerAct -> {
                        activity.sendEvent(1)
                    }
                }
                val msg = Message()
                msg.what = MSG_PROGRESS
                // The DeviceFileInfo travels through obj and is cast back in MSG_PROGRESS.
                msg.obj = fileInfo
                getHandler().sendMessage(msg)
            }

            /**
             * 已下载的数量
             * @param downloadedCount
             * @param totalCount
             * @throws RemoteException
             */
            @Throws(RemoteException::class)
            override fun onDownloadedCount(downloadedCount: Int, totalCount: Int) {
                val msg = Message()
                msg.what = MSG_DOWNLOADED_COUNT
                // For example, 3 of 10 files done gives arg1 = 3 and arg2 = 10.
                msg.arg1 = downloadedCount
                msg.arg2 = totalCount
                getHandler().sendMessage(msg)
            }
        }
    }

    /**
     * 消息处理函数
     */
    private class DownloadHandler(fragment: MediaDownloadDialogFrag) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference, so that queued messages do not keep a destroyed fragment alive; once
         * it is collected, messages are dropped.
         */
        private val fragmentRef = WeakReference(fragment)

        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get() ?: return
            when (msg.what) {
                MSG_DOWNLOADED_COUNT -> {
                    // requireContext would throw if the fragment were detached, so the isAdded
                    // check has to come first.
                    if (fragment.isAdded && fragment.titleView != null) {
                        val sb = StringBuilder()
                        when (fragment.mediaType) {
                            2 -> sb.append(fragment.requireContext().getString(R.string.alert_file_downloading_video))
                            3 -> sb.append(fragment.requireContext().getString(R.string.alert_file_downloading_photo))
                            else -> sb.append(fragment.requireContext().getString(R.string.alert_file_downloading))
                        }
                        // With mediaType 3, arg1 3 and arg2 10, the title becomes the photo text
                        // followed by " 3/10".
                        sb.append(' ') //空格
                            .append(msg.arg1) //已下载数量
                            .append('/') //斜杠
                            .append(msg.arg2) //总数量
                        fragment.titleView?.text = sb.toString()
                    }
                }

                MSG_PROGRESS -> {
                    val info = msg.obj as DeviceFileInfo
                    // The downloaded progress value is truncated to an Int; the bar's maximum
                    // comes from the layout.
                    fragment.progressBar?.progress = info.getDownloadedProgress().toInt()
                    fragment.progressText?.text = "${info.getStrDownloadedProgress()}/${info.getStrLength()}"
                }

                MSG_FAIL -> {
                    try {
                        // Unbinding here means the later unbind in onDestroy throws and is caught.
                        fragment.context?.unbindService(fragment.serviceConnection)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    fragment.failListener?.onFail()
                    // dismissAllowingStateLoss still works after state has been saved, for example
                    // when the message arrives while the activity is stopped.
                    if (fragment.isAdded) fragment.dismissAllowingStateLoss()
                }

                MSG_COMPLETE -> {
                    try {
                        fragment.context?.unbindService(fragment.serviceConnection)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    fragment.completeListener?.onComplete()
                    if (fragment.isAdded) fragment.dismissAllowingStateLoss()
                }

                MSG_CANCEL -> {
                    try {
                        fragment.context?.unbindService(fragment.serviceConnection)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The cancel path matches fail and complete; the service was already told to
                    // stop in onCancelClicked.
                    fragment.cancelListener?.onCancel()
                    if (fragment.isAdded) fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 完成监听器
     */
    interface DownloadCompleteListener {
        /**
         * These listener methods are called on the main thread from DownloadHandler, just before
         * the dialog is dismissed.
         */
        fun onComplete()
    }

    /**
     * 取消监听器
     */
    interface DownloadCancelListener {
        fun onCancel()
    }

    /**
     * 失败监听器
     */
    interface DownloadFailListener {
        fun onFail()
    }
}
