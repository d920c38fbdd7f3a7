package unnamed

import android.app.Application

/**
 * View model of the start page.
 */
class StartPageViewModel(application: Application) : ViewModelBase(application) {
    override val tag: String
        get() = "StartPageVM"
}
