/*
 * Shows a non-cancelable progress dialog for a download that runs in a separately bound download
 * service. Once the view exists, the dialog starts and binds the service. On connection it
 * registers one callback stub and calls startDownload. The stub's methods run off the main thread,
 * so each one turns its event into a Message for a main-looper handler. That handler updates the
 * views, or on error, completion or cancel it unregisters the callback, unbinds, calls the
 * matching listener and dismisses. Callers create the dialog with newInstance and should pass
 * listeners through setListeners before showing it.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.FragDownloadProgressBinding
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.ServiceHelper
import util.StorageUtilis
import java.lang.ref.WeakReference

class FileDownloadDialogFrag : DialogFragment() {

    /**
     * Created on first use by getHandler and then reused, so every event from the callback goes to
     * the same main-thread handler.
     */
    private var handler: Handler? = null

    private lateinit var binding: FragDownloadProgressBinding

    private var completeListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var failListener: (() -> Unit)? = null

    /**
     * True only after registerCallback returned true, so unregisterDownloadCallback contacts the
     * service at most once for each successful registration.
     */
    private var callbackRegistered: Boolean = false

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; null means no connection,
     * and every use below goes through safe calls.
     */
    private var downloadService: IDownloadService? = null

    /**
     * A single Intent shared by bindDownloadService and binderDied; both set the same action and
     * package before using it.
     */
    private val intent: Intent by lazy {
        Intent()
    }

    /**
     * One stub for the fragment's lifetime, so unregisterCallback receives the same object that
     * registerCallback was given.
     */
    private val callback by lazy {
        DownloadCallback(this)
    }

    /**
     * The same connection object must be passed to bindService and unbindService for the unbind to
     * match the bind.
     */
    private val serviceConnection = DownloadServiceConnection()

    // Rebinds the download service after its process has died.
    private val deathRecipient = object : IBinder.DeathRecipient {
        // Returns early when there is no service or the fragment is detached, because
        // requireActivity throws when detached. After unlinking from the dead binder it binds
        // again, and the new onServiceConnected registers the callback and calls startDownload
        // again.
        override fun binderDied() {
            val service = downloadService
            if (service == null || !isAdded) {
                return
            }
            Log.e(TAG, "enter Service binderDied ")
            service.asBinder().unlinkToDeath(this, 0)

            intent.setAction("android.intent.action.download.service")
            intent.setPackage(requireActivity().packageName)
            val application = BaseUtils.getApplication()
            ServiceHelper.getInstance(application).startService(intent)
            context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Chooses the title string: 1 uses the video text, 2 the photo text, and any other value the
     * generic text.
     */
    private var mediaType = 1

    /**
     * Listeners that are still null when an outcome arrives are skipped. onDestroy clears all
     * three, so messages handled later never reach the caller.
     */
    fun setListeners(completeListener: () -> Unit, cancelListener: () -> Unit, failListener: () -> Unit) {
        this.completeListener = completeListener
        this.cancelListener = cancelListener
        this.failListener = failListener
    }

    // FileListFrag and PhotoPlayerAct hand the three listeners on under these names.
    fun setActions(completeListener: () -> Unit, cancelListener: () -> Unit, failListener: () -> Unit) =
        setListeners(completeListener, cancelListener, failListener)

    fun setDownloadCallbacks(completeListener: () -> Unit, cancelListener: () -> Unit, failListener: () -> Unit) =
        setListeners(completeListener, cancelListener, failListener)

    /**
     * Acts only while the service binder is alive. The actual teardown is posted as MSG_CANCEL so
     * that it runs on the main thread, after any messages already queued. With no live service
     * nothing is stopped and the dialog is not dismissed here.
     */
    fun cancelDownload() {
        if (downloadService?.asBinder()?.isBinderAlive == true) {
            downloadService?.stopDownload()
            val msg = Message()
            msg.what = MSG_CANCEL
            getHandler().sendMessage(msg)
        }
    }

    /**
     * Locks on the class object because binder threads may call this at the same moment, and
     * without the lock two handlers could be created.
     */
    fun getHandler(): Handler {
        synchronized(FileDownloadDialogFrag::class.java) {
            return handler?.let {
                it
            } ?: run {
                HandlerHolder.DownloadHandler(this).also {
                    handler = it
                }
            }
        }
    }

    /**
     * Starts the service before binding, then binds with BIND_AUTO_CREATE; a detached fragment has
     * no context, so the bind is skipped.
     */
    private fun bindDownloadService() {
        intent.setAction("android.intent.action.download.service")
        intent.setPackage(requireActivity().packageName)
        val application = BaseUtils.getApplication()
        ServiceHelper.getInstance(application).startService(intent)
        context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The flag is cleared only when the service reports success, so a failed unregister can be
     * retried by a later call from onDestroy or a terminal message.
     */
    private fun unregisterDownloadCallback() {
        try {
            if (callbackRegistered && downloadService?.unregisterCallback(callback) == true) {
                callbackRegistered = false
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the value stored by newInstance, falling back to 1 when there are no arguments.
        mediaType = arguments?.getInt("media_type", 1) ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragDownloadProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        unregisterDownloadCallback()
        try {
            // The terminal messages may already have unbound, and unbinding an unbound connection
            // throws IllegalArgumentException, which the catch absorbs.
            context?.unbindService(serviceConnection)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
        completeListener = null
        cancelListener = null
        failListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-cancelable, so only the cancel button or a download outcome closes the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.btnCancel.setOnClickListener(::onCancelClicked)

        if (isAdded) {
            val title =
                requireContext().getString(
                    when (mediaType) {
                        1 -> R.string.alert_file_downloading_video
                        2 -> R.string.alert_file_downloading_photo
                        else -> common.R.string.alert_file_downloading
                    }
                )
            binding.tvTitle.setText(title)
            // The progress text starts as the formatted speed for 0 until the first progress
            // message arrives.
            val speed = StorageUtilis.getFormatedSpeed(0)
            binding.tvProgress.setText(speed)
            // Binding comes last, so the views that handler messages write to already exist.
            bindDownloadService()
        }
    }

    private fun onCancelClicked(view: View) {
        cancelDownload()
        // The cancel listener runs at once, before the handler processes MSG_CANCEL; that is why
        // the MSG_CANCEL branch calls no listener.
        cancelListener?.invoke()
    }

    /**
     * Holds the fragment strongly and only forwards events, passing the what code plus any payload
     * in obj or arg1/arg2 to the fragment's handler.
     */
    private class DownloadCallback(val fragment: FileDownloadDialogFrag) : IDownloadCallback.Stub() {

        override fun onDownloadComplete(fileInfo: DeviceFileInfo) {
            val msg = Message()
            msg.what = Companion.MSG_COMPLETE
            fragment.getHandler().sendMessage(msg)
        }

        override fun onDownloadError(
            errorMessage: String?,
            deviceFileInfo: DeviceFileInfo
        ) {
            val msg = Message()
            msg.what = MSG_ERROR
            // The MSG_ERROR branch reads neither obj nor arg1, so the text does not reach the fail
            // listener.
            if (errorMessage != null) {
                msg.obj = errorMessage
            } else {
                msg.arg1 = 0
            }
            fragment.getHandler().sendMessage(msg)
        }

        override fun onDownloadProgress(fileInfo: DeviceFileInfo) {
            val msg = Message()
            msg.what = Companion.MSG_PROGRESS
            msg.obj = fileInfo
            fragment.getHandler().sendMessage(msg)
        }

        /**
         * Counts travel in arg1/arg2; downloaded 2 of max 5 puts "(2/5)" after the title.
         */
        override fun onDownloadedCount(downloaded: Int, max: Int) {
            val msg = Message()
            msg.what = Companion.MSG_DOWNLOADED_COUNT
            msg.arg1 = downloaded
            msg.arg2 = max
            fragment.getHandler().sendMessage(msg)
        }

        /**
         * Declared without override, so it runs only when called directly; the handler ignores
         * maxima of 0 or less.
         */
        fun onMaxProgress(max: Int) {
            val msg = Message()
            msg.arg1 = max
            msg.what = Companion.MSG_MAX_PROGRESS
            fragment.getHandler().sendMessage(msg)
        }
    }

    private inner class DownloadServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // asInterface wraps the binder; the death link lets binderDied rebind if the service
            // process dies.
            downloadService = IDownloadService.Stub.asInterface(service)

            try {
                if (downloadService != null) {
                    service.linkToDeath(deathRecipient, 0)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            if (downloadService != null && downloadService!!.asBinder()?.isBinderAlive == true) {
                // The callback is registered before startDownload so that events from the very
                // start of the download reach this dialog.
                callbackRegistered = downloadService?.registerCallback(callback) == true
                downloadService?.startDownload()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            if (downloadService != null && downloadService!!.asBinder()?.isBinderAlive == true) {
                // Inverted on purpose: a successful unregister leaves false, and a false or null
                // result leaves true.
                callbackRegistered = downloadService?.unregisterCallback(callback) != true
            }
            downloadService = null
        }
    }

    companion object {
        const val TAG = "FileDownloadDialogFrag"
        /**
         * Message codes shared by DownloadCallback, cancelDownload and DownloadHandler.
         */
        const val MSG_DOWNLOADED_COUNT = 1
        const val MSG_PROGRESS = 2
        const val MSG_ERROR = 3
        const val MSG_COMPLETE = 4
        const val MSG_CANCEL = 5
        const val MSG_MAX_PROGRESS = 6

        /**
         * Keeping the media type in arguments means it is restored along with the fragment when
         * the fragment is recreated.
         */
        fun newInstance(mediaType: Int): FileDownloadDialogFrag {
            val args = Bundle()
            args.putInt("media_type", mediaType)
            val frag = FileDownloadDialogFrag()
            frag.arguments = args
            return frag
        }
    }

    object HandlerHolder {
        @SuppressLint("SetTextI18n")
        class DownloadHandler(fragment: FileDownloadDialogFrag) :
            Handler(Looper.getMainLooper()) {

            /**
             * Held weakly so queued messages do not keep a destroyed fragment alive; once it has
             * been collected, messages are dropped.
             */
            private val fragmentRef = WeakReference(fragment)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                fragmentRef.get()?.let {
                    when (msg.what) {
                        Companion.MSG_DOWNLOADED_COUNT -> {
                            if (it.isAdded) {
                                val title =
                                    it.requireContext().getString(
                                        when (it.mediaType) {
                                            1 -> R.string.alert_file_downloading_video
                                            2 -> R.string.alert_file_downloading_photo
                                            else -> common.R.string.alert_file_downloading
                                        }
                                    )
                                // With title "T" the format string is "T %s", giving for example
                                // "T (2/5)".
                                it.binding.tvTitle.setText(String.format(title + " %s", "(${msg.arg1}/${msg.arg2})"))
                            }
                        }

                        Companion.MSG_PROGRESS -> {
                            // The payload is the DeviceFileInfo placed in obj by
                            // onDownloadProgress; the bar takes its current progress as an Int.
                            val fileInfo = msg.obj as DeviceFileInfo
                            it.binding.progressBar.setProgress(fileInfo.currentProgress().toInt())
                            it.binding.tvProgress.setText(
                                "${fileInfo.downloadedSize()}/${fileInfo.totalSize()}"
                            )
                        }

                        Companion.MSG_ERROR -> {
                            // All three terminal branches unregister and then unbind inside a try,
                            // because onDestroy repeats both steps later.
                            it.unregisterDownloadCallback()
                            try {
                                 it.context?.unbindService(it.serviceConnection)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            it.failListener?.invoke()
                            // Allowing state loss lets the dismissal go through even if the
                            // outcome arrives after the host saved its state.
                            it.dismissAllowingStateLoss()
                        }

                        Companion.MSG_COMPLETE -> {
                            it.unregisterDownloadCallback()
                            try {
                                 it.context?.unbindService(it.serviceConnection)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            it.completeListener?.invoke()
                            it.dismissAllowingStateLoss()
                        }

                        Companion.MSG_CANCEL -> {
                            it.unregisterDownloadCallback()
                            try {
                                 it.context?.unbindService(it.serviceConnection)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            it.dismissAllowingStateLoss()
                        }
                        // For max 100 the bar is reset to 0, given max 100 and the text reset to
                        // speed 0; values of 0 or less leave the bar unchanged.
                        Companion.MSG_MAX_PROGRESS -> {
                            val max = msg.arg1
                            if (max > 0) {
                                it.binding.progressBar.setProgress(0)
                                it.binding.progressBar.setMax(max)
                                val speed = StorageUtilis.getFormatedSpeed(0)
                                it.binding.tvProgress.setText(speed)
                            }
                        }
                    }
                }
            }
        }
    }
}
