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
import android.os.SystemClock
import android.view.MotionEvent
import com.calvimex.dvrpv.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lornenex.ucam.feature.filemanager.pages.DownloadActivity
import com.lornenex.ucam.feature.filemanager.pages.DownloadedBrowseActivity
import org.junit.Assert.assertFalse
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppUtils
import unnamed.DownloadRow
import unnamed.DownloadingHeaderItem
import unnamed.WaitingDownloadTask
import unnamed.CommonMessageDialog
import unnamed.DownloadFragment
import unnamed.DownloadingItem
import unnamed.PausedItem
import unnamed.FileBrowserHelper
import unnamed.ShellHolder
import android.net.DhcpInfo
import android.widget.ImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.DeviceImageLoader
import unnamed.DownloadStatus
import unnamed.WifiConnector

/** The dashcam's files in the file manager (route feature_filemanager, mode remote). */
@RunWith(RobolectricTestRunner::class)
class FilesTest {
    private val built = ArrayList<ActivityController<*>>()
    private var service: ServiceController<DeviceFileDownloadService>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        private const val DAY = 86_400_000L
        private val media = kotlin.io.path.createTempDirectory("media").toFile()
        private val camera: DashcamStandIn by lazy {
            val now = System.currentTimeMillis()
            // A video starts with a one-frame 16:9 clip made by ffmpeg (the dashcam's thumbnail is its frame); then counted bytes.
            fun put(name: String, daysAgo: Int, bytes: Int) = File(media, name).apply {
                if (name.endsWith(".MP4")) assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=s=32x18", "-frames:v", "1", "-c:v", "mpeg4", "-f", "mp4", path).start().waitFor())
                val head = if (exists()) readBytes() else ByteArray(0)
                writeBytes(ByteArray(bytes) { if (it < head.size) head[it] else it.toByte() }); setLastModified(now - daysAgo * DAY)
            }
            put("20260101_A.MP4", 0, 4000)
            put("20260102_B.MP4", 0, 5000)
            put("20260103_C.MP4", 3, 6000)
            put("20260104_P.JPG", 0, 3000)
            put("20260105_D.MP4", 3, 2000)
            DashcamStandIn(media).start(0, 0)
        }
    }

    @Before
    fun connect() = handshake(camera, 0)

    /** The file manager is reached after the app's handshake with the dashcam; a gateway in 192.168.0.x makes it the CGI family. */
    private fun handshake(dashcam: DashcamStandIn, gateway: Int) {
        System.setProperty("dvr.device.host", dashcam.address())
        System.setProperty("dvr.device.tcpPort", dashcam.tcpPort().toString())
        shadowOf(WifiConnector.getInstance().wifiManager).setDhcpInfo(DhcpInfo().apply { this.gateway = gateway })
        // A fresh install each test: no download rows of an earlier test (the singleton outlives it).
        DeviceDatabase.instance = null
        val done = java.util.concurrent.atomic.AtomicReference<Result<Any>>()
        Thread { done.set(runCatching { runBlocking { ConnectManagerImpl.getInstance().connectToDevice("DASHCAM-STANDIN", "") } }) }.start()
        waitFor("handshake") { done.get() != null }
        done.get().getOrThrow()
    }

    @After
    fun stop() {
        built.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        service?.destroy()
        camera.setResponding(true)
        camera.stallFilesAt(-1)
    }

    private fun waitFor(what: String, cond: () -> Boolean) = waitFor({ what }, cond)
    private fun waitFor(what: () -> String, cond: () -> Boolean) {
        repeat(300) {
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
        assertEquals(4, rows.count { it is FileItemHolder })
        // Each tile: the dashcam's thumbnail of its file (its 16:9 picture, the loader's placeholders are square) and the file's caption.
        val list = pane.requireView().findViewById<RecyclerView>(FmR.id.rv_file_list)
        val tiles = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(FmR.id.iv_thumb) != null } }
        fun file(tile: View) = (rows(pane)[list.getChildAdapterPosition(tile)] as FileItemHolder).params
        fun thumb(tile: View) = (tile.findViewById<ImageView>(FmR.id.iv_thumb).drawable as? BitmapDrawable)?.bitmap
        waitFor("the thumbnails") {
            tiles().size == 4 && tiles().all {
                DeviceImageLoader.getCachedFile("http://${camera.address()}/Novatek/Movie/${file(it).name}?custom=1&cmd=4001") != null &&
                    thumb(it)?.let { b -> b.width > b.height } == true
            }
        }
        for (tile in tiles()) {
            assertEquals("A:\\Novatek\\Movie\\" + file(tile).name, tile.findViewById<TextView>(FmR.id.tv_label).text.toString())
        }
    }

    @Test
    fun aDateFilterNarrowsTheList() {
        val pane = openRemote()
        click(pane, FmR.id.fab_date_filter)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = pane.childFragmentManager.fragments.filterIsInstance<FileDateFilterDialog>().single()
        val picker = dialog.requireView().findViewById<FileMultiDatePickerView>(FmR.id.file_date_picker)
        val apply = dialog.requireView().findViewById<View>(FmR.id.btn_apply)
        // The newest day with files is picked on the month grid; Clear takes it off again.
        val newest = picker.availableDays.max()
        tapDay(picker, newest)
        assertEquals(setOf(newest), picker.selectedDays)
        assertTrue(apply.isEnabled)
        dialog.requireView().findViewById<View>(FmR.id.btn_clear).performClick()
        assertTrue(picker.selectedDays.isEmpty())
        assertFalse(apply.isEnabled)
        tapDay(picker, newest)
        apply.performClick()
        waitFor("filtered") { files(pane).size == 2 }
        assertEquals(listOf("20260102_B.MP4", "20260101_A.MP4"), files(pane).map { it.name })
        assertEquals(1, rows(pane).count { it is GroupHeaderItem })
    }

    /** A tap on the month grid's cell of the day starting at [dayStart], once the grid shows it as the selection has it. */
    private fun tapDay(picker: FileMultiDatePickerView, dayStart: Long) {
        val grid = picker.findViewById<RecyclerView>(FmR.id.rv_calendar_grid)
        var cell: View? = null
        waitFor({ "the day's cell (${picker.dateAdapter.items.size} cells, ${grid.childCount} shown)" }) {
            val at = picker.dateAdapter.items.indexOfFirst { it.dayStartMillis == dayStart && !it.isNotCurrentMonth && it.isSelected == dayStart in picker.selectedDays }
            cell = grid.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { it.width > 0 }
            cell != null
        }
        val x = cell!!.left + cell!!.width / 2f
        val y = cell!!.top + cell!!.height / 2f
        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadLandsTheFilesBytesOnThePhone() {
        val pane = openRemote()
        val chosen = files(pane).first { it.name == "20260102_B.MP4" }
        // The shell's edit button (its edit bar hidden until then) enters select mode.
        val edit = pane.requireActivity().findViewById<View>(FmR.id.btn_shell_edit)
        waitFor("the edit button") { edit.isShown && edit.width > 0 }
        assertEquals(View.GONE, pane.requireActivity().findViewById<View>(FmR.id.layout_edit_bar).visibility)
        edit.performClick()
        assertTrue(pane.selection.selectMode)
        pane.selection.toggle(chosen.recordId)
        click(pane, FmR.id.btn_action_download)
        // The card's list follows the download: waiting, the percentage on its tile, then the downloaded mark.
        fun tile() = files(pane).single { it.recordId == chosen.recordId }
        waitFor("waiting mark") { tile().downloadStatus == DownloadStatus.QUEUED }
        camera.stallFilesAt(1000)
        lateinit var started: Intent
        waitFor("service started") {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .firstOrNull { it.action == "com.lornenex.ucam.device.download.WAKE" }?.also { started = it } != null
        }
        val service = Robolectric.buildService(DeviceFileDownloadService::class.java, started).create()
        service.startCommand(0, 1)
        val list = pane.requireView().findViewById<RecyclerView>(FmR.id.rv_file_list)
        fun ring() = list.findViewHolderForAdapterPosition(rows(pane).indexOfFirst { it is FileItemHolder && it.params.recordId == chosen.recordId })
            ?.itemView?.findViewById<CircularProgressIndicator>(FmR.id.progress_download)
        waitFor("the tile's percentage") { tile().downloadStatus == DownloadStatus.DOWNLOADING && tile().progress == 18 && ring()?.run { isShown && !isIndeterminate && progress == 18 } == true }
        camera.stallFilesAt(-1)
        val dao = DeviceDatabase.getDatabase(RuntimeEnvironment.getApplication()).deviceFileDao()
        var local: File? = null
        waitFor("downloaded") {
            local = runBlocking { dao.findByRecordId(chosen.recordId) }?.localPrivatePath?.let(::File)?.takeIf { it.isFile && it.length() == 5000L }
            local != null
        }
        assertArrayEquals(File(media, "20260102_B.MP4").readBytes(), local!!.readBytes())
        waitFor("downloaded mark") { tile().downloaded && tile().downloadStatus == DownloadStatus.NONE }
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

    private fun <T : FragmentActivity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { built.add(it) }.get()

    private fun names(p: FileListPane) = rows(p).filterIsInstance<FileItemHolder>().map { it.params.name }

    /** The category page [category] of [act] once it lists [count] files or more (the delete test takes one off the card). */
    private fun pane(act: FragmentActivity, category: Int, count: Int): FileListPane {
        var found: FileListPane? = null
        waitFor("category $category lists $count files") {
            found = panes(act.supportFragmentManager.fragments).firstOrNull { it.categoryId == category && names(it).size >= count }
            found != null
        }
        return found!!
    }

    private fun openRemoteShell() =
        open(FileManagerStackShellActivity::class.java, Intent(app, FileManagerStackShellActivity::class.java).putExtra("mode", "remote"))

    private fun record(p: FileListPane, name: String) = rows(p).filterIsInstance<FileItemHolder>().first { it.params.name == name }.params.recordId

    private fun nextService(action: String): Intent {
        lateinit var found: Intent
        waitFor(action) {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == action }?.also { found = it } != null
        }
        return found
    }

    private fun deliver(intent: Intent) {
        val s = service ?: Robolectric.buildService(DeviceFileDownloadService::class.java, intent).create().also { service = it }
        s.withIntent(intent).startCommand(0, 1)
    }

    /** The visibility of the lock mark on [name]'s tile in [p]'s list, once the tile is there. */
    private fun lockMark(p: FileListPane, name: String): Int {
        val list = p.requireView().findViewById<RecyclerView>(FmR.id.rv_file_list)
        var mark: View? = null
        waitFor("$name's tile") {
            mark = list.findViewHolderForAdapterPosition(rows(p).indexOfFirst { it is FileItemHolder && it.params.name == name })?.itemView?.findViewById(FmR.id.iv_lock)
            mark != null
        }
        return mark!!.visibility
    }

    private fun localCopy(recordId: String, size: Long): File? = runBlocking {
        DeviceDatabase.getDatabase(app).deviceFileDao().findByRecordId(recordId)
    }?.localPrivatePath?.let(::File)?.takeIf { it.isFile && it.length() == size }

    /** Selects [name] on the card's VIDEO tab and downloads it; returns its record id. */
    private fun enqueue(name: String, size: Long, run: Boolean): String {
        val pane = pane(openRemoteShell(), 201, 3)
        val id = record(pane, name)
        pane.enterEditFromToolbar()
        pane.selection.toggle(id)
        pane.requireView().findViewById<View>(FmR.id.btn_action_download).performClick()
        val wake = nextService("com.lornenex.ucam.device.download.WAKE")
        if (run) {
            deliver(wake)
            waitFor("downloaded") { localCopy(id, size) != null }
        }
        return id
    }

    @Test
    fun deleteRemovesTheFileOnTheDashcam() {
        val pane = pane(openRemoteShell(), 205, 1)
        val id = record(pane, "20260104_P.JPG")
        // Downloaded first: the card's delete leaves the phone's copy on the phone's list.
        pane.enterEditFromToolbar()
        pane.selection.toggle(id)
        click(pane, FmR.id.btn_action_download)
        deliver(nextService("com.lornenex.ucam.device.download.WAKE"))
        waitFor("downloaded") { localCopy(id, 3000) != null }
        pane.enterEditFromToolbar()
        pane.selection.toggle(id)
        pane.requireView().findViewById<View>(FmR.id.btn_action_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommonMessageDialog
        dialog.btnEnd.performClick()
        waitFor("deleted") { names(pane).isEmpty() }
        assertFalse("20260104_P.JPG" in camera.files())
        val main = open(MainActivity::class.java, null)
        main.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.tab_files
        assertEquals(listOf("20260104_P.JPG"), names(pane(main, 105, 1)))
    }

    @Test
    fun deleteOnACgiDashcamRemovesTheFileThere() {
        val media = kotlin.io.path.createTempDirectory("cgi").toFile()
        File(media, "20260201_E.MP4").writeBytes(ByteArray(2000))
        // A video in lock/ is the CGI dashcam's type-2 (locked) recording.
        File(media, "lock").mkdir()
        File(media, "lock/20260202_L.MP4").writeBytes(ByteArray(1000))
        val cgi = DashcamStandIn(media).start(0, 0)
        try {
            handshake(cgi, 192 or (168 shl 8) or (1 shl 24)) // 192.168.0.1
            val shell = openRemoteShell()
            // It is under the card's Locked (206) category, not under Normal (202); downloaded, under the phone's Locked (107).
            val locked = pane(shell, 206, 1)
            assertEquals(listOf("20260202_L.MP4"), names(locked))
            assertEquals(listOf("20260201_E.MP4"), names(pane(shell, 202, 1)))
            locked.enterEditFromToolbar()
            locked.selection.toggle(record(locked, "20260202_L.MP4"))
            click(locked, FmR.id.btn_action_download)
            deliver(nextService("com.lornenex.ucam.device.download.WAKE"))
            waitFor("downloaded") { localCopy(record(locked, "20260202_L.MP4"), 1000) != null }
            val main = open(MainActivity::class.java, null)
            main.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.tab_files
            assertEquals(listOf("20260202_L.MP4"), names(pane(main, 107, 1)))
            assertEquals(View.VISIBLE, lockMark(pane(main, 107, 1), "20260202_L.MP4"))
            var pane: FileListPane? = null
            waitFor("the CGI card's video") {
                pane = panes(shell.supportFragmentManager.fragments).firstOrNull { it.categoryId == 201 && "20260201_E.MP4" in names(it) }
                pane != null
            }
            // The card's VIDEO tab: the locked recording's tile shows its lock mark, the other's not.
            assertEquals(View.VISIBLE, lockMark(pane!!, "20260202_L.MP4"))
            assertEquals(View.GONE, lockMark(pane!!, "20260201_E.MP4"))
            pane!!.enterEditFromToolbar()
            pane!!.selection.toggle(record(pane!!, "20260201_E.MP4"))
            pane!!.requireView().findViewById<View>(FmR.id.btn_action_delete).performClick()
            (ShadowDialog.getLatestDialog() as CommonMessageDialog).btnEnd.performClick()
            waitFor("deleted") { "20260201_E.MP4" !in names(pane!!) }
            assertFalse("20260201_E.MP4" in cgi.files())
        } finally {
            cgi.stop()
        }
    }

    @Test
    fun aSidewaysSwipeSelectsTheRowsItCrosses() {
        // The card's VIDEO tab (201) holds every video of the card's folders.
        val pane = pane(openRemoteShell(), 201, 3)
        pane.enterEditFromToolbar()
        val list = pane.requireView().findViewById<RecyclerView>(FmR.id.rv_file_list)
        waitFor("the rows laid out") { list.childCount > 2 } // the list's layout pass follows its data
        val first = list.getChildAt(1)
        val second = list.getChildAt(2)
        val y = first.top + first.height / 2f
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, dy: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y + dy, 0))
        touch(MotionEvent.ACTION_DOWN, first.left + 5f, 0f)
        touch(MotionEvent.ACTION_MOVE, second.left + second.width / 2f, 12f)
        touch(MotionEvent.ACTION_UP, second.left + second.width / 2f, 12f)
        assertEquals(setOf(record(pane, "20260102_B.MP4"), record(pane, "20260101_A.MP4")), pane.selection.selected)
    }

    @Test
    fun aDownloadedFileShowsInTheFilesTab() {
        val id = enqueue("20260103_C.MP4", 6000, run = true)
        val other = enqueue("20260105_D.MP4", 2000, run = true)
        val main = open(MainActivity::class.java, null)
        main.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.tab_files
        // The card's VIDEO/NORMAL file is in the phone's VIDEO/NORMAL (102) category.
        val local = pane(main, 102, 2)
        assertFalse(local.isRemote)
        assertTrue("20260103_C.MP4" in names(local))
        assertEquals(id, record(local, "20260103_C.MP4"))
        // The copies of one dashcam folder share a folder on the phone: the player lists both.
        val copies = listOf(localCopy(id, 6000)!!, localCopy(other, 2000)!!)
        assertEquals(copies[0].parentFile, copies[1].parentFile)
        copies.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(10_000, 0)) }
        val list = local.requireView().findViewById<RecyclerView>(FmR.id.rv_file_list)
        waitFor("the rows laid out") { list.childCount > 2 }
        shadowOf(app).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(rows(local).indexOfFirst { it is FileItemHolder && it.params.recordId == id })!!.itemView.performClick()
        val player = open(PlayerVideoActivity::class.java, shadowOf(app).nextStartedActivity)
        waitFor("the playlist") { player.videoPlaylist.playlistReady && player.videoControls.indexText.text.endsWith("/ 2") }
    }

    @Test
    fun aCardVideoOpenedInThePlayerIsDownloadedFromItAndPlaysFromThePhone() {
        val pane = pane(openRemoteShell(), 201, 3)
        val id = record(pane, "20260102_B.MP4")
        val list = pane.requireView().findViewById<RecyclerView>(FmR.id.rv_file_list)
        waitFor("the rows laid out") { list.childCount > 2 }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        shadowOf(app).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(rows(pane).indexOfFirst { it is FileItemHolder && it.params.recordId == id })!!.itemView.performClick()
        val player = open(PlayerVideoActivity::class.java, shadowOf(app).nextStartedActivity)
        assertTrue(player.viewModel.params.value!!.remote)
        player.videoControls.primaryBar.actionButton.performClick()
        deliver(nextService("com.lornenex.ucam.device.download.WAKE"))
        // The single-file dialog closes on the finished download; the player goes on from the phone's copy.
        waitFor("the player on the download") { player.viewModel.params.value?.remote == false }
        assertEquals(localCopy(id, 5000)!!.path, player.viewModel.params.value!!.filePath)
    }

    @Test
    fun twoDownloadedFilesAreSharedFromTheFilesTabAndTheSelectionBarCloses() {
        enqueue("20260102_B.MP4", 5000, run = true)
        enqueue("20260103_C.MP4", 6000, run = true)
        val main = open(MainActivity::class.java, null)
        main.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.tab_files
        lateinit var shell: ShellHolder
        waitFor("the files tab") { (main.supportFragmentManager.findFragmentById(R.id.main_tab_container) as? ShellHolder)?.also { shell = it } != null }
        var local: FileListPane? = null
        waitFor("the page on screen lists both") {
            local = FileBrowserHelper.findCurrentPane(shell, shell.binding)?.takeIf { names(it).containsAll(listOf("20260102_B.MP4", "20260103_C.MP4")) }
            local != null
        }
        val pane = local!!
        pane.enterEditFromToolbar()
        pane.selection.toggle(record(pane, "20260102_B.MP4"))
        pane.selection.toggle(record(pane, "20260103_C.MP4"))
        click(pane, FmR.id.btn_action_share)
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals(listOf("com.calvimex.dvrpv.utilcode.fileprovider", "com.calvimex.dvrpv.utilcode.fileprovider"), uris.map { it.authority })
        // The edit bar shows its close button and its word beside the count; the close leaves select mode.
        val close = main.findViewById<View>(FmR.id.btn_edit_close)
        waitFor("the close button") { close.isShown && close.width > 0 }
        assertEquals("Selected", main.findViewById<TextView>(FmR.id.tv_edit_selected_label).text.toString())
        close.performClick()
        assertFalse(pane.selection.selectMode)
        assertEquals(View.GONE, shell.binding.editBar.visibility)
        assertTrue(shell.binding.shellChrome.isShown)
    }

    @Test
    fun aPausedDownloadResumesFromWhereItStoppedAndShowsAmongTheDownloaded() {
        val id = enqueue("20260101_A.MP4", 4000, run = false)
        val page = open(DownloadActivity::class.java, null)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        val dao = DeviceDatabase.getDatabase(app).deviceDownloadTaskDao()
        fun status() = runBlocking { dao.findByRecordId(id) }?.status
        fun button(id: Int): View? {
            val list = fragment.requireView().findViewById<RecyclerView>(FmR.id.rv_download_list)
            return (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(id)?.takeIf { b -> b.hasOnClickListeners() } }
        }
        // The transfer starts and hangs on the dashcam; the page's pause stops it.
        camera.setResponding(false)
        deliver(Intent(app, DeviceFileDownloadService::class.java).setAction("com.lornenex.ucam.device.download.WAKE"))
        waitFor("downloading row") { fragment.listAdapter.items.any { it is DownloadingItem } && button(FmR.id.btn_pause) != null }
        button(FmR.id.btn_pause)!!.performClick()
        deliver(nextService("com.lornenex.ucam.device.download.PAUSE_TASK"))
        waitFor("paused") { status() == 4 }
        camera.setResponding(true)
        // What the stopped transfer had received, marked so a fresh start would overwrite it.
        AppUtils.tempDownloadFile(app, id).writeBytes(ByteArray(1000) { 1 })
        waitFor("paused row") { fragment.listAdapter.items.any { it is PausedItem } && button(FmR.id.btn_pause) != null }
        button(FmR.id.btn_pause)!!.performClick()
        deliver(nextService("com.lornenex.ucam.device.download.WAKE"))
        waitFor("resumed and done") { localCopy(id, 4000) != null }
        assertArrayEquals(ByteArray(1000) { 1 } + File(media, "20260101_A.MP4").readBytes().copyOfRange(1000, 4000), localCopy(id, 4000)!!.readBytes())

        // The page's "downloaded" entry leads to route feature_filemanager_downloaded: the phone's copies.
        val browse = open(DownloadedBrowseActivity::class.java, null)
        assertTrue("20260101_A.MP4" in names(pane(browse, 101, 1)))
    }

    @Test
    fun theDownloadListCountsAndShowsOnlyTheQueuesStates() {
        fun task(id: String, status: Int) = DownloadRow(id, null, "$id.MP4", true, null, status.toLong(), status, 0, 0L, null, false, null).toEntity()
        // States 0 (waiting), 1, 2 and 4 (paused) have a row; a task in any other state has none and is not counted.
        runBlocking { DeviceDatabase.getDatabase(app).deviceDownloadTaskDao().insertAll(listOf(task("w", 0), task("x", 5), task("p", 4))) }
        val page = open(DownloadActivity::class.java, null)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        waitFor("the rows") { fragment.listAdapter.items.isNotEmpty() }
        val rows = fragment.listAdapter.items
        assertEquals(listOf(DownloadingHeaderItem::class.java, WaitingDownloadTask::class.java, PausedItem::class.java), rows.map { it.javaClass })
        assertEquals(2, (rows[0] as DownloadingHeaderItem).downloadingCount)
    }
}
