package com.calvimex.dvrpv.ui

import android.os.Looper
import android.view.View
import com.calvimex.dvrpv.R
import com.calvimex.dvrpv.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AboutFragment

/**
 * J2: a child page can hide the bottom bar, and switching to another tab shows that tab's page
 * with the bar visible again.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Test
    fun switchingTabsShowsThePageAndTheBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setBottomNavVisible(false)
        assertEquals(View.GONE, activity.viewBinding.mainBottomNav.visibility)
        assertEquals(View.GONE, activity.viewBinding.mainBottomNavDivider.visibility)

        activity.switchTab(R.id.tab_about)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentByTag("main_tab_" + R.id.tab_about) is AboutFragment)
        assertEquals(View.VISIBLE, activity.viewBinding.mainBottomNav.visibility)
    }
}
