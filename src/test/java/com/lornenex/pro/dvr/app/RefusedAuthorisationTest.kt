package com.lornenex.pro.dvr.app

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A dashcam that refuses the app (HTTP 501) makes the home screen's connect show the authorisation hint. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RefusedAuthorisationTest : OldAppStart() {
    @Test
    fun aRefusingDashcamShowsTheAuthHint() {
        val home = openHome()
        // The phone joined this dashcam before: a first connect opens the live view and keeps its WiFi.
        home.findViewById<View>(R.id.bt_main).performClick()
        assertTrue(waitFor { shadowOf(home).nextStartedActivity != null })
        camera.refuse("3002")
        home.findViewById<View>(R.id.bt_main).performClick()

        val hint = app.getString(R.string.alert_auth_app_hint)
        fun message() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        waitFor { message() == hint }
        assertEquals(hint, message())
    }
}
