package com.lornenex.pro.dvr.app

import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.novatek.aidl.IDownloadCallback
import com.lornenex.app.lib.novatek.aidl.IRemoteService
import com.lornenex.app.lib.novatek.aidl.ISocketCallback
import com.lornenex.app.lib.novatek.aidl.ISocketService
import com.lornenex.app.lib.novatek.control.NovatekImpl
import com.lornenex.app.lib.novatek.service.DownloadFileService
import com.lornenex.app.lib.novatek.service.SocketService
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * The older Novatek services, bound as a client would (nothing in the tree binds
 * them; they are never destroyed here, as their onDestroy ends the process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class NovatekServicesTest : OldAppStart() {
    @Test
    fun theSocketServiceConnectsAndRelaysWhatTheDashcamPushes() {
        val intent = Intent(app, SocketService::class.java)
        val service = Robolectric.buildService(SocketService::class.java, intent).create().get()
        val binder = ISocketService.Stub.asInterface(service.onBind(intent))
        val connected = mutableListOf<Boolean>()
        val results = mutableListOf<String>()
        assertTrue(binder.registerCallback(object : ISocketCallback.Stub() {
            override fun onSocketIsExit(commonInfo: CommonInfo?) {}
            override fun onSocketIsConnect(isConnect: Boolean) { synchronized(connected) { connected += isConnect } }
            override fun onSocketResult(commonInfo: CommonInfo?) { synchronized(results) { results += "${commonInfo?.cmd}/${commonInfo?.status}" } }
        }))

        assertTrue(waitFor { synchronized(connected) { true in connected } })
        // The service may still be setting up its reader: the dashcam pushes again until it is heard.
        assertTrue(results.toString(), waitFor { camera.pushNotify(3020, 9); synchronized(results) { "3020/9" in results } })
    }

    @Test
    fun theSocketServiceStopsWhenTheDashcamClosesTheSocket() {
        val intent = Intent(app, SocketService::class.java)
        val service = Robolectric.buildService(SocketService::class.java, intent).create().get()
        val binder = ISocketService.Stub.asInterface(service.onBind(intent))
        binder.registerCallback(object : ISocketCallback.Stub() {
            override fun onSocketIsExit(commonInfo: CommonInfo?) {}
            override fun onSocketIsConnect(isConnect: Boolean) {}
            override fun onSocketResult(commonInfo: CommonInfo?) {}
        })
        assertTrue(waitFor { camera.tcpClientCount() > 0 })

        camera.stop()
        // The message stream ends with the connection, and the service stops itself.
        assertTrue(waitFor { shadowOf(service).isStoppedBySelf })
    }

    @Test
    fun theDownloadServiceFetchesTheQueuedFileAndReportsTheQueueEmpty() {
        // okdownload pre-allocates the file and checks the free space first (Robolectric reports none).
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        val intent = Intent(app, DownloadFileService::class.java)
        val service = Robolectric.buildService(DownloadFileService::class.java, intent).create().get()
        val binder = IRemoteService.Stub.asInterface(service.onBind(intent))
        var empty = false
        binder.registerCallback(object : IDownloadCallback.Stub() {
            override fun onDownloadList(list: MutableList<LocalFileInfo>?) {}
            override fun onDownloadTaskEmpty() { empty = true }
        })

        // Once the app has joined the dashcam, a client's own facade reads its card and queues the first video.
        openLiveView()
        val novatek = NovatekImpl(Handler(Looper.getMainLooper()), AbNetDelegate.Builder(app))
        var videos: List<LocalFileInfo> = emptyList()
        novatek.getInitList().concatMap { novatek.loadFileList(2, false) }.subscribe { videos = it }
        assertTrue(waitFor { videos.isNotEmpty() })
        val video = videos.first { it.fileName != null }
        var queued = false
        novatek.addFileToDownloadList(video).subscribe { queued = it }
        assertTrue(waitFor { queued })

        binder.startDownload(false)
        val copy = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam"), video.fileName)
        assertTrue(waitFor(30000) { empty })
        assertArrayEquals(File(card, video.fileName).readBytes(), copy.readBytes())
    }
}
