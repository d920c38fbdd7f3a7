/*
 * Drives the feedback page, opened from the about tab, against a local server that is created
 * before each test and closed after it. The feedback code finds the server's base URL through a
 * system property. openFeedback fills in the description and contact, then presses submit. Each
 * test then idles the main looper and checks what the server received, the latest toast, whether
 * the submit button is enabled, and whether the activity finished.
 */
package unnamed

import com.lornenex.ucam.feature.about.pages.FeedbackActivity
import com.lornenex.ucam.ui.R
import com.lornenex.ucam.feature.about.R as AboutR
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.feedback.FeedbackServerStandIn

/** J12: feedback from the about tab reaches the (stand-in) server; an empty text is refused; a busy server is reported. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest : AboutTestBase() {
    private lateinit var server: FeedbackServerStandIn

    @Before
    fun startServer() {
        server = FeedbackServerStandIn(0)
        // Set before the page opens so the feedback code sees this server, and cleared after each
        // test so the URL does not carry over to later tests in the same JVM.
        System.setProperty(FeedbackManager.URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(FeedbackManager.URL_PROPERTY)
        server.close()
    }

    private fun openFeedback(text: String): FeedbackFragment {
        clickRow(openAboutTab(), R.string.about_feedback)
        val page = openStarted<FeedbackFragment>(FeedbackActivity::class.java)
        page.binding.etDescription.setText(text)
        page.binding.etContact.setText("driver@example.com")
        page.binding.btnSubmit.performClick()
        return page
    }

    @Test
    fun feedbackWithTheLogReachesTheServer() {
        val page = openFeedback("The live view freezes after two minutes.")
        // The page finishing is taken as the sign that the submission completed.
        assertTrue(idleUntil(20_000) { page.requireActivity().isFinishing })
        val upload = server.uploads().single()
        assertEquals(0, upload.answeredCode)
        // The contact entered in openFeedback is expected to travel inside the uploaded feedback
        // text.
        assertTrue(upload.feedbackText()!!.contains("driver@example.com"))
    }

    @Test
    fun emptyTextIsRefused() {
        val page = openFeedback("")
        idleMain()
        // The blank-line pattern is hidden (empty) in the first commit: it turns "" into "\n\n",
        // which the length rule refuses as too short.
        assertEquals(page.getString(AboutR.string.feedback_desc_too_short), ShadowToast.getTextOfLatestToast())
        // After a refusal the button stays enabled for another try, and nothing reaches the
        // server.
        assertTrue(page.binding.btnSubmit.isEnabled)
        assertTrue(server.uploads().isEmpty())
    }

    @Test
    fun busyServerIsReported() {
        server.setBusy(true)
        val page = openFeedback("Downloads stop halfway every time.")
        // Waits for both the upload and the button being enabled again, so the failure has been
        // handled before the checks below.
        assertTrue(idleUntil(20_000) { server.uploads().isNotEmpty() && page.binding.btnSubmit.isEnabled })
        assertEquals(500, server.uploads().single().answeredCode)
        // After a server failure the page stays open, so the user can submit again.
        assertTrue(!page.requireActivity().isFinishing)
    }
}
