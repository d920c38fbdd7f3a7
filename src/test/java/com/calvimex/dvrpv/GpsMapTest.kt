package com.calvimex.dvrpv

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lornenex.ucam.feature.map.R as MapR
import com.lornenex.ucam.feature.player.pages.PlayerDownloadedVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.ConfigConstants
import unnamed.GeneralUtils
import unnamed.GpsTraceCache
import unnamed.MapProvider
import unnamed.MapProviderRegistry
import unnamed.TraceStatus
import java.io.File
import java.time.Duration

/** The GPS track of a downloaded video on the player page's map. */
@RunWith(RobolectricTestRunner::class)
class GpsMapTest : PageTest() {
    private fun nmea(body: String) = "$" + body + "*%02X".format(body.fold(0) { c, ch -> c xor ch.code })

    /** A 3 s video made by ffmpeg; with [track], its subtitle stream carries one RMC fix a second. */
    private fun video(name: String, track: Boolean): File {
        val out = File(app.filesDir, name)
        val cmd = mutableListOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=black:s=64x36:d=3")
        if (track) {
            val srt = File(app.cacheDir, "$name.srt")
            srt.writeText((0..2).joinToString("\n") { i ->
                "${i + 1}\n00:00:0$i,000 --> 00:00:0$i,999\n" + nmea("GPRMC,12000$i,A,2232.${i}00,N,11403.${i}00,E,10.0,0.0,010126,,") + "\n"
            })
            cmd += listOf("-i", srt.path, "-c:s", "mov_text")
        }
        cmd += listOf("-c:v", "mpeg4", out.path)
        assertEquals(0, ProcessBuilder(cmd).inheritIO().start().waitFor())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        return out
    }

    /** The downloaded viewer, opened as FileListPane opens it for a file on the phone. */
    private fun open(video: File): PlayerDownloadedVideoActivity {
        val intent = Intent(app, PlayerDownloadedVideoActivity::class.java)
            .putExtra("fileId", video.name).putExtra("fileName", video.name).putExtra("playUrl", video.path)
            .putExtra("localPath", video.path).putExtra("singleFileMode", true)
        val c = Robolectric.buildActivity(PlayerDownloadedVideoActivity::class.java, intent).setup()
        built.add(c)
        return c.get()
    }

    private fun osmMarker(page: PlayerDownloadedVideoActivity): Marker? =
        (page.videoControls.gpsMapView.findViewById<FrameLayout>(MapR.id.map_host).getChildAt(0) as? MapView)
            ?.overlays?.filterIsInstance<Marker>()?.firstOrNull()

    @Test
    fun theTrackShowsOnOsmAndTheMarkerFollowsPlayback() {
        val page = open(video("track.mp4", true))
        waitFor("GPS area shown") { page.gpsMap?.showing == true && page.videoControls.gpsCard.visibility == View.VISIBLE }
        // The user picks OpenStreetMap in the map switcher; the choice is kept (MMKV map_trace).
        val embed = page.videoControls.gpsMapView
        embed.findViewById<View>(MapR.id.btn_change_map).performClick()
        val rows = embed.findViewById<LinearLayout>(MapR.id.change_map_popup)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "OpenStreetMap" }.performClick()
        assertEquals(MapProvider.OSM, GeneralUtils.selectMapTraceProvider(app))
        // The marker sits at the fix of the playback position: past 2 s, on the track's last fix (32.2').
        waitFor("marker follows playback") { embed.playTimeMs >= 2000 && Math.abs((osmMarker(page)?.position?.latitude ?: 0.0) - (22 + 32.2 / 60)) < 1e-6 }
    }

    @Test
    fun aParsedTrackIsReadBackFromTheCacheWithoutParsing() {
        val v = video("cached.mp4", true)
        open(v).let { page -> waitFor("first parse") { page.gpsMap?.showing == true } }
        built.forEach { it.pause().stop().destroy() }
        // A new process: nothing in memory, and the file no longer carries the track.
        GpsTraceCache.getInstance().cache.clear()
        video("cached.mp4", false)
        val again = open(v)
        waitFor("track from gps_video_parse.db") { again.gpsMap?.showing == true }
        assertEquals(3, GpsTraceCache.getInstance().cache[v.path]!!.points.size)
    }

    @Test
    fun aVideoWithoutATrackShowsNoMap() {
        val v = video("plain.mp4", false)
        val page = open(v)
        waitFor("parsed") { GpsTraceCache.getInstance().cache[v.path]?.state == TraceStatus.EMPTY }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(page.gpsMap!!.showing)
        assertEquals(View.GONE, page.videoControls.gpsCard.visibility)
    }

    @Test
    fun withoutPlayServicesGoogleIsUnavailableAndTheLocaleDefaultFallsBack() {
        ConfigConstants.store("map_trace").removeValueForKey("playback_map_provider")
        val page = open(video("google.mp4", true))
        waitFor("GPS area shown") { page.gpsMap?.showing == true }
        // en-US defaults to Google; without Play services the first runnable provider is mounted.
        val fallback = MapProviderRegistry.all().first { it.isAvailable(app) }.getProvider()
        assertNotEquals(MapProvider.GOOGLE, fallback)
        val embed = page.videoControls.gpsMapView
        assertEquals(fallback, embed.provider)
        embed.findViewById<View>(MapR.id.btn_change_map).performClick()
        val rows = embed.findViewById<LinearLayout>(MapR.id.change_map_popup)
        assertFalse((0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "Google" }.isEnabled)
    }
}
