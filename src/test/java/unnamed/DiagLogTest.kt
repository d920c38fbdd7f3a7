package unnamed

import com.lornenex.diaglog.config.LogChannel
import com.lornenex.diaglog.core.DiagLog
import com.lornenex.diaglog.export.ExportRequest
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21: set up at the start once the user agrees (TaskRunner2 case 27), the log is written and exported as a zip. */
@RunWith(RobolectricTestRunner::class)
class DiagLogTest : AboutTestBase() {
    @Test
    fun logIsWrittenAndExportedAsZip() {
        val app = openAboutTab().requireContext().applicationContext
        assertTrue(DiagLog.isEnabled())
        // Files under exportMinFileBytes (512) stay out of the zip.
        DiagLog.direct()!!.log(LogChannel.CUSTOM, "EVENT", "DiagLogTest", "hello diag log ".repeat(40))

        // The line reaches its file through the session's writer thread: export until the zip holds it.
        var text = ""
        idleUntil {
            val zip = runBlocking { DiagLog.exportZip(app, ExportRequest()) }.getOrThrow()
            assertTrue(zip.name.startsWith("Ucam") && zip.name.endsWith(".zip"))
            text = ZipFile(zip).use { z ->
                z.entries().asSequence().filter { !it.isDirectory }.joinToString("\n") { e -> z.getInputStream(e).bufferedReader().readText() }
            }
            text.contains("hello diag log")
        }
        assertTrue(text.contains("hello diag log"))
    }
}
