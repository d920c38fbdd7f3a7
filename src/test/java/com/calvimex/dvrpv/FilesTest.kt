package com.calvimex.dvrpv

import android.content.Intent
import android.os.Looper
import android.view.View
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import unnamed.FileDateFilterDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.ucam.feature.filemanager.R as FmR
import unnamed.FileListAdapter
import com.lornenex.ucam.feature.filemanager.pages.FileManagerStackShellActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.dashcam.DashcamStandIn
import unnamed.FileListPane
import unnamed.ConnectManagerImpl
import kotlinx.coroutines.runBlocking
import unnamed.GroupHeaderItem
import unnamed.FileItemHolder
import java.io.File
import java.time.Duration

/** Issue 7: the dashcam's files in the file manager (route feature_filemanager, mode remote). */
@RunWith(RobolectricTestRunner::class)
class FilesTest {
    private val built = ArrayList<ActivityController<*>>()

    companion object {
        private const val DAY = 86_400_000L
        private val camera: DashcamStandIn by lazy {
            val media = kotlin.io.path.createTempDirectory("media").toFile()
            val now = System.currentTimeMillis()
            fun put(name: String, daysAgo: Int, bytes: Int) =
                File(media, name).apply { writeBytes(ByteArray(bytes) { it.toByte() }); setLastModified(now - daysAgo * DAY) }
            put("20260101_A.MP4", 0, 4000)
            put("20260102_B.MP4", 0, 5000)
            put("20260103_C.MP4", 3, 6000)
            DashcamStandIn(media).start(0, 0)
        }
    }

    @Before
    fun connect() {
        System.setProperty("dvr.device.host", camera.address())
        System.setProperty("dvr.device.tcpPort", camera.tcpPort().toString())
        // The file manager is reached after the app's handshake with the dashcam.
        val done = java.util.concurrent.atomic.AtomicReference<Result<Any>>()
        Thread { done.set(runCatching { runBlocking { ConnectManagerImpl.getInstance().connectToDevice("DASHCAM-STANDIN", "") } }) }.start()
        waitFor("handshake") { done.get() != null }
        done.get().getOrThrow()
    }

    @After
    fun stop() {
        built.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private fun waitFor(what: String, cond: () -> Boolean) = waitFor({ what }, cond)
    private fun waitFor(what: () -> String, cond: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: " + what())
    }

    private fun panes(f: List<Fragment>): List<FileListPane> =
        f.flatMap { (if (it is FileListPane) listOf(it) else emptyList()) + panes(it.childFragmentManager.fragments) }

    private fun openRemote(): FileListPane {
        val intent = Intent(RuntimeEnvironment.getApplication(), FileManagerStackShellActivity::class.java).putExtra("mode", "remote")
        val c = Robolectric.buildActivity(FileManagerStackShellActivity::class.java, intent).setup()
        built.add(c)
        val act: FragmentActivity = c.get()
        lateinit var pane: FileListPane
        waitFor({ "video pane lists files " + panes(act.supportFragmentManager.fragments).joinToString { "${it.categoryId}/${it.isResumed}/${it.view?.findViewById<RecyclerView>(FmR.id.rv_file_list)?.adapter}/${rows(it).size}" } }) {
            pane = panes(act.supportFragmentManager.fragments).firstOrNull { p -> rows(p).isNotEmpty() } ?: return@waitFor false
            true
        }
        return pane
    }

    private fun rows(p: FileListPane): List<Any?> = (p.view?.findViewById<RecyclerView>(FmR.id.rv_file_list)?.adapter as? FileListAdapter)?.items.orEmpty()

    private fun files(p: FileListPane) = rows(p).filterIsInstance<FileItemHolder>().map { it.params }

    private fun click(p: FileListPane, id: Int) = p.requireView().findViewById<View>(id).performClick()

    @Test
    fun listGroupsTheCardsFilesByDate() {
        val pane = openRemote()
        val rows = rows(pane)
        assertEquals(2, rows.count { it is GroupHeaderItem })
        assertEquals(3, rows.count { it is FileItemHolder })
    }

    @Test
    fun aDateFilterNarrowsTheList() {
        val pane = openRemote()
        click(pane, FmR.id.fab_date_filter)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = pane.childFragmentManager.fragments.filterIsInstance<FileDateFilterDialog>().single()
        val picker = dialog.requireView().findViewById<FileMultiDatePickerView>(FmR.id.file_date_picker)
        picker.selectedDays.clear()
        picker.selectedDays.add(picker.availableDays.max())
        dialog.requireView().findViewById<View>(FmR.id.btn_apply).performClick()
        waitFor("filtered") { files(pane).size == 2 }
        assertEquals(listOf("20260102_B.MP4", "20260101_A.MP4"), files(pane).map { it.name })
        assertEquals(1, rows(pane).count { it is GroupHeaderItem })
    }

    @Test
    fun downloadLandsTheFilesBytesOnThePhone() {
        val pane = openRemote()
        val chosen = files(pane).first { it.name == "20260102_B.MP4" }
        pane.enterEditFromToolbar()
        pane.selection.toggle(chosen.recordId)
        click(pane, FmR.id.btn_action_download)
        lateinit var started: Intent
        waitFor("service started") {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .firstOrNull { it.action == "com.lornenex.ucam.device.download.WAKE" }?.also { started = it } != null
        }
        val service = Robolectric.buildService(DeviceFileDownloadService::class.java, started).create()
        service.startCommand(0, 1)
        val dao = DeviceDatabase.getDatabase(RuntimeEnvironment.getApplication()).deviceFileDao()
        var local: File? = null
        waitFor("downloaded") {
            local = runBlocking { dao.findByRecordId(chosen.recordId) }?.localPrivatePath?.let(::File)?.takeIf { it.isFile && it.length() == 5000L }
            local != null
        }
        assertArrayEquals(ByteArray(5000) { it.toByte() }, local!!.readBytes())
        service.destroy()
    }

    @Test
    fun sharingAnEmptySelectionSharesNothing() {
        val pane = openRemote()
        pane.enterEditFromToolbar()
        click(pane, FmR.id.btn_action_share)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(pane.getString(FmR.string.action_share_no_file), ShadowToast.getTextOfLatestToast())
    }
}
