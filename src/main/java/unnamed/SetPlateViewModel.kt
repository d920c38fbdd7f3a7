package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** View model of the plate-number page: saves the plate through the settings repository. */
class SetPlateViewModel(application: Application) : DeviceViewModel(application) {
    val tag: String = "SetPlateVM"

    val repository = SettingsManager(application)

    /** True once the dashcam took the new plate. */
    val plateSaved = MutableLiveData(false)

    override fun getViewModelTag(): String = tag

    override fun getPageKey(): String = "feature_settings_plate"
}
