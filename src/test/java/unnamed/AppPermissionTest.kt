/*
 * Walks from the about tab through about us to the app permissions page and checks its card of
 * rows. It expects exactly four permission rows on this SDK, with location off at first. A click
 * on the location row must make the activity request fine location. Once Robolectric grants that
 * permission and the page resumes, the location switch must show as checked.
 */
package unnamed

import android.Manifest
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lornenex.ucam.feature.about.R as AboutR
import com.lornenex.ucam.feature.about.pages.AboutUsActivity
import com.lornenex.ucam.feature.about.pages.AppPermissionActivity
import com.lornenex.ucam.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: the app permissions page (from about us) lists the permissions; a switch asks; a grant shows on resume. */
@RunWith(RobolectricTestRunner::class)
class AppPermissionTest : AboutTestBase() {
    @Test
    fun locationRowAsksAndShowsTheGrant() {
        clickRow(openAboutTab(), R.string.about_us)
        clickRow(openStarted<AboutUsFragment>(AboutUsActivity::class.java), R.string.about_app_permissions)
        val page = openStarted<AppPermissionFragment>(AppPermissionActivity::class.java)
        val card = page.binding.permissionCard
        // Location, nearby WiFi, notifications and battery optimisation (storage only below API 29).
        assertEquals(4, card.childCount)
        // The location row is found by its title text; single fails if no row, or more than one
        // row, matches it.
        val location = (0 until card.childCount).map { card.getChildAt(it) as LinearLayout }
            .single { it.findViewById<TextView>(AboutR.id.tv_title).text == page.getString(AboutR.string.about_permission_location_title) }
        val switch = location.findViewById<SwitchCompat>(AboutR.id.switch_permission)
        assertFalse(switch.isChecked)

        // Clicking the row itself, not its switch, makes the page ask; Robolectric only records
        // the request and grants nothing.
        location.performClick()
        idleMain()
        assertTrue(shadowOf(page.requireActivity()).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // onResume is called directly so the page reads the permission state again after the
        // grant.
        page.onResume()
        idleMain()
        // The location row is expected to be the card's first child, and its switch must now be
        // checked.
        assertTrue((card.getChildAt(0) as LinearLayout).findViewById<SwitchCompat>(AboutR.id.switch_permission).isChecked)
    }
}
