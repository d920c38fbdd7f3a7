package com.calvimex.dvrpv.ui

import android.content.DialogInterface
import android.os.Looper
import com.calvimex.dvrpv.ui.main.MainActivity
import com.calvimex.dvrpv.ui.startpage.StartPageActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ConfigConstants
import unnamed.PrivacyDialog

/**
 * J1: on a first start the start page asks for consent; agreeing stores it and opens the main page
 * after the splash delay.
 */
@RunWith(RobolectricTestRunner::class)
class StartPageConsentTest {
    @Test
    fun agreeingOpensTheMainPage() {
        val controller = Robolectric.buildActivity(StartPageActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(ConfigConstants.get().getBoolean("agree_protocol_cache_key", false))
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }
}
