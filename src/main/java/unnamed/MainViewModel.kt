package unnamed

import android.app.Application

/**
 * View model of the main page.
 */
class MainViewModel(application: Application) : ViewModelBase(application) {
    override val tag: String
        get() = "MainVM"
}
