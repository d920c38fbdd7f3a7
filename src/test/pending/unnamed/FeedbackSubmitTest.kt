package unnamed

import com.lornenex.ucam.feature.about.pages.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.feedback.FeedbackServerStandIn

/** J12: feedback from the about tab reaches the (stand-in) server; an empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {
    private lateinit var server: FeedbackServerStandIn

    @Before
    fun startServer() {
        server = FeedbackServerStandIn(0)
        System.setProperty(FeedbackManager.URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(FeedbackManager.URL_PROPERTY)
        server.close()
    }

    private fun openFeedback(): FeedbackFragment {
        NavigationActionHandler(openAboutTab(), 2.toByte()).invoke()
        idleMain()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, nextStarted()).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
    }

    @Test
    fun feedbackReachesTheServer() {
        val fragment = openFeedback()
        fragment.binding.cbAttachLog.isChecked = false
        fragment.binding.etDescription.setText("The live view freezes after two minutes.")
        fragment.binding.etContact.setText("driver@example.com")
        fragment.binding.btnSubmit.performClick()

        assertTrue(idleUntil { fragment.viewModel.feedbackResult.value != null || fragment.requireActivity().isFinishing })
        val upload = server.uploads().single()
        assertEquals(0, upload.answeredCode)
        assertTrue(upload.feedbackText()!!.contains("driver@example.com"))
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun emptyTextIsRefused() {
        val fragment = openFeedback()
        fragment.binding.btnSubmit.performClick()
        idleMain()
        assertTrue(fragment.viewModel.feedbackResult.value is FeedbackError || fragment.binding.btnSubmit.isEnabled)
        assertTrue(server.uploads().isEmpty())
    }

    @Test
    fun busyServerIsReported() {
        server.setBusy(true)
        val fragment = openFeedback()
        fragment.binding.cbAttachLog.isChecked = false
        fragment.binding.etDescription.setText("Downloads stop halfway every time.")
        fragment.binding.btnSubmit.performClick()
        assertTrue(idleUntil { server.uploads().isNotEmpty() && fragment.binding.btnSubmit.isEnabled })
        assertEquals(500, server.uploads().single().answeredCode)
    }
}
