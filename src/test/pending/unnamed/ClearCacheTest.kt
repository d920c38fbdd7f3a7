package unnamed

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: clear cache asks first (case 4 raises the confirm flag), then case 5 empties the cache. */
@RunWith(RobolectricTestRunner::class)
class ClearCacheTest {
    @Test
    fun cacheIsEmptiedAfterTheConfirm() {
        val fragment = openAboutTab()
        val junk = File(fragment.requireContext().cacheDir, "junk.bin").apply { writeBytes(ByteArray(4096)) }

        NavigationActionHandler(fragment, 4.toByte()).invoke()
        idleMain()
        assertEquals(true, (fragment.viewModel as AboutViewModel).flag.value)
        assertTrue(junk.exists())

        NavigationActionHandler(fragment, 5.toByte()).invoke()
        assertTrue(idleUntil { !junk.exists() })
        assertFalse(junk.exists())
    }
}
