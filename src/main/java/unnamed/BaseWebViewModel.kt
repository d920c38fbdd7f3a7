package unnamed

import android.app.Application

/**
 * View model of the web page.
 */
class BaseWebViewModel(application: Application) : ViewModelBase(application) {
    override val tag: String
        get() = "BaseWebVM"
}
