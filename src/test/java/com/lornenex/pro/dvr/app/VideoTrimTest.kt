package com.lornenex.pro.dvr.app

import android.os.Environment
import android.content.Intent
import android.view.View
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.ui.preview.UcamPlayerFrag
import com.lornenex.pro.dvr.app.ui.preview.VideoTrimmerAct
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The trimmer (VideoTrimmerAct → VideoTrimmerFrag) cuts 15 s out of a phone video with ffmpeg. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class VideoTrimTest {
    private fun run(vararg cmd: String): String {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        assertEquals(out, 0, p.waitFor())
        return out.trim()
    }

    @Test
    fun doneCutsTheChosenFifteenSeconds() {
        val video = File(Files.createTempDirectory("phone").toFile(), "2026_0101_120000_001.MP4")
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=5", "-t", "20", "-c:v", "mpeg4", "-g", "5", "-f", "mp4", video.path)
        val file = DeviceFileInfo().apply { name = video.name; localPath = video.path }
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoTrimmerAct::class.java).putExtra(UcamPlayerFrag.MEDIA_INFO_KEY, file)
        val trimmer = Robolectric.buildActivity(VideoTrimmerAct::class.java, intent).setup().get()
        trimmer.findViewById<View>(R.id.finishBtn).performClick()
        val edit = File(trimmer.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "edit")
        OldAppDashcam.waitFor(20000) { edit.listFiles().orEmpty().any { it.name.endsWith("_crop.mp4") } }
        val cut = edit.listFiles().orEmpty().single { it.name.endsWith("_crop.mp4") }
        val seconds = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", cut.path).toDouble()
        assertTrue("cut is $seconds s", seconds in 14.0..15.5)
        trimmer.finish()
    }
}
