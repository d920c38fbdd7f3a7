package unnamed

import android.app.Application

/** Sends feedback files for the app. */
open class FeedbackManager(val application: Application)
