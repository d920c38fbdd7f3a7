package unnamed

import android.app.Application

/** View model of an activity that only hosts one page's fragment. */
class ActivityViewModel(application: Application) : ViewModelBase(application)
