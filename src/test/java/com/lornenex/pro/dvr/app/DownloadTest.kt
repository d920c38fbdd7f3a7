package com.lornenex.pro.dvr.app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.service.DownloadFileService
import com.lornenex.pro.dvr.app.ui.media.AlbumListAdapter
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * A dashcam video picked in the album and downloaded lands, byte for byte, in the phone's album folder.
 * The download dialog's bar follows the download.
 * The download service runs in ":remote_download", without the main process's queue and album pages:
 * the album's queue reaches it all the same, and the album shows the file it saved. Item 2: so do the parking recordings
 * that the socket service (":device_socket") queues.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DownloadTest : OldAppStart() {
    @Test
    fun aDownloadLandsTheBytesOnThePhone() {
        bindDownloadServiceInItsOwnProcess()

        val album = openAlbum()
        assertTrue(waitFor { albumFiles(album).size == 2 })
        album.findViewById<View>(R.id.tv_media_edit).performClick()
        val video = albumFiles(album).first()
        assertTrue(waitFor { video.isEnableSelector })
        tap(album, video)
        assertTrue(waitFor { video.isSelected })
        album.findViewById<View>(R.id.album_select_download).performClick()

        val copy = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam"), video.name!!)
        val original = File(card, video.name!!).readBytes()
        // Until the list has told the page that a file is picked, the button asks to leave editing instead.
        val nothingPicked = album.getString(R.string.alert_select_nothing_hint)
        var bar: ProgressBar? = null
        assertTrue(waitFor(30000) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, nothingPicked) }?.let {
                it.dismiss()
                album.findViewById<View>(R.id.album_select_download).performClick()
            }
            bar = bar ?: ShadowDialog.getLatestDialog()?.findViewById(R.id.download_progressBar)
            copy.isFile && copy.length() == original.size.toLong()
        })
        assertArrayEquals(original, copy.readBytes())
        assertTrue(waitFor { (bar?.progress ?: 0) > 0 })
        val list = albumList(album)!!
        assertTrue(waitFor {
            val row = (list.adapter as AlbumListAdapter).getItems().indexOfFirst { it.name == video.name }
            list.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<View>(R.id.album_download_status)?.visibility == View.VISIBLE
        })
    }

    @Test
    fun theParkingRecordingsTheSocketServiceQueuesAreDownloaded() {
        bindEventService()
        bindDownloadServiceInItsOwnProcess()
        openLiveView()
        val heard = mutableListOf<String>()
        (app as MyApplication).viewModel.commonInfo.observeForever { heard += "${it?.cmd}/${it?.status}" }
        // The app may still be setting up the socket it listens on: an SD card back is pushed until it is heard.
        assertTrue(waitFor { camera.pushNotify(3020, 9); "3020/9" in heard })

        camera.pushNotify(3020, 30)
        val copies = card.listFiles()!!.map { f ->
            File(File(app.getExternalFilesDir(if (f.name.endsWith(".JPG")) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES), "dashcam"), f.name)
        }
        assertTrue(waitFor(30000) { copies.all { it.isFile && it.readBytes().contentEquals(File(card, it.name).readBytes()) } })
    }

    /**
     * The download dialog binds the service by its action; Robolectric hands it the service's binder. The service runs in
     * its own process, as the manifest has it: DeviceFileBridge's queue and album pages, which only the main process
     * holds, are gone when it starts (the pages come back when it reports the end to the main process).
     */
    private fun bindDownloadServiceInItsOwnProcess() {
        val bind = Intent("android.intent.action.download.service").setPackage(app.packageName)
        val service = IDownloadService.Stub.asInterface(Robolectric.setupService(DownloadFileService::class.java).onBind(bind))
        @Suppress("UNCHECKED_CAST")
        val pages = mainProcessOnly("lists") as HashMap<String, MutableList<DeviceFileInfo>>
        val kept = HashMap(pages)
        val remote = object : IDownloadService.Stub() {
            override fun registerCallback(callBack: IDownloadCallback) = service.registerCallback(object : IDownloadCallback.Stub() {
                override fun onDownloadProgress(fileInfo: DeviceFileInfo) = callBack.onDownloadProgress(fileInfo)
                override fun onDownloadComplete(fileInfo: DeviceFileInfo) {
                    pages.putAll(kept)
                    callBack.onDownloadComplete(fileInfo)
                }
                override fun onDownloadError(errorMessage: String?, fileInfo: DeviceFileInfo) = callBack.onDownloadError(errorMessage, fileInfo)
                override fun onDownloadedCount(count: Int, all: Int) = callBack.onDownloadedCount(count, all)
            })
            override fun unregisterCallback(callBack: IDownloadCallback) = false
            override fun startDownload() {
                kept.putAll(pages)
                pages.clear()
                (mainProcessOnly("queue") as MutableList<*>).clear()
                service.startDownload()
            }
            override fun stopDownload() = service.stopDownload()
        }
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, DownloadFileService::class.java), remote)
        // okdownload pre-allocates the file and checks the free space first (Robolectric reports none).
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
    }

    private fun mainProcessOnly(name: String): Any = DeviceFileBridge::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)!!
}
