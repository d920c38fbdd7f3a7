package unnamed

import android.app.Application
import org.json.JSONObject

/** Sends feedback files for the app. */
open class FeedbackManager(val application: Application) {
    /** The feedback server; the system property dvr.feedback.url points it elsewhere. */
    val baseUrl: String = System.getProperty(URL_PROPERTY) ?: DEFAULT_BASE_URL

    companion object {
        const val URL_PROPERTY = "dvr.feedback.url"

        /** The app's own server host (the one its other uploads use). */
        const val DEFAULT_BASE_URL = "https://api.dashcam-vendor.example/app"

        /** The server answers {"code":0,"msg":...} when it took the file, another code otherwise. */
        @JvmStatic
        fun parseResponse(body: String): SubmitResult {
            val json = JSONObject(body)
            val code = json.getInt("code")
            return if (code == 0) SubmitSuccess else SubmitServerError(code, json.optString("msg"))
        }
    }
}
