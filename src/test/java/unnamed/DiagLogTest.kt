package unnamed

import com.lornenex.diaglog.config.LogChannel
import com.lornenex.diaglog.core.DiagLog
import com.lornenex.diaglog.export.ExportRequest
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J21: set up at the start once the user agrees (TaskRunner2 case 27), the log is written and exported as a zip. */
@RunWith(RobolectricTestRunner::class)
class DiagLogTest : AboutTestBase() {
    private val logDir get() = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "log/diag")

    @Test
    fun logIsWrittenAndExportedAsZip() {
        val app = openAboutTab().requireContext().applicationContext
        assertTrue(DiagLog.isEnabled())
        // Files under exportMinFileBytes (512) are dropped by the export.
        DiagLog.direct()!!.log(LogChannel.CUSTOM, "EVENT", "DiagLogTest", "hello diag log ".repeat(40))
        // The line reaches its channel file through the session's writer thread and its flush.
        idleUntil { logDir.listFiles().orEmpty().any { it.name.endsWith("_custom.log") && it.readText().contains("hello diag log") } }
        // Only old zips leave the export folder.
        val exportDir = File(app.getExternalFilesDir(null), "log/export").apply { mkdirs() }
        val note = File(exportDir, "note.txt").apply { writeText("kept") }
        val first = runBlocking { DiagLog.exportZip(app, ExportRequest()) }.getOrThrow()
        val zip = runBlocking { DiagLog.exportZip(app, ExportRequest()) }.getOrThrow()
        assertTrue(zip.name.startsWith("Ucam") && zip.name.endsWith(".zip"))
        assertTrue(note.exists())
        assertFalse(first != zip && first.exists())

        ZipFile(zip).use { z ->
            fun text(name: String) = z.getInputStream(z.getEntry(name)).bufferedReader().readText()
            assertTrue(text("app_meta.txt").contains("package=" + app.packageName))
            val manifest = JSONObject(text("export_manifest.json"))
            assertEquals(DiagLog.session!!.id, manifest.getString("sessionId"))
            val custom = z.entries().asSequence().single { it.name.startsWith("logs/") && it.name.endsWith("_custom.log") }
            assertTrue(z.getInputStream(custom).bufferedReader().readText().contains("hello diag log"))
            val listed = manifest.getJSONArray("files")
            assertTrue((0 until listed.length()).any { "logs/" + listed.getJSONObject(it).getString("name") == custom.name })
            // The session's empty channel files are not exported.
            assertFalse(z.entries().asSequence().any { it.name.endsWith("_console.log") })
        }
    }

    @Test
    fun linesAfterAnExportLandInTheirChannelFile() {
        val app = openAboutTab().requireContext().applicationContext
        // The export removes the empty device file; collection resumes after it.
        runBlocking { DiagLog.exportZip(app, ExportRequest()) }.getOrThrow()
        DiagLog.direct()!!.log(LogChannel.DEVICE, "EVENT", "DiagLogTest", "after export")
        assertTrue(idleUntil { logDir.listFiles().orEmpty().any { it.name.endsWith("_device.log") && it.readText().contains("after export") } })
    }

    @Test
    fun startKeepsEachChannelsRecentFilesOnly() {
        val old = File(logDir.apply { mkdirs() }, "1_20200101_000000_000_device.log").apply {
            writeText("old")
            setLastModified(System.currentTimeMillis() - 30L * 24 * 3600 * 1000)
        }
        val recent = File(logDir, "1_20260101_000000_000_device.log").apply { writeText("recent") }
        openAboutTab()
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}
