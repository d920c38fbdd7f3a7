package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** View model of the plate-number page: saves the plate through the settings repository. */
class SetPlateViewModel(application: Application) : DeviceViewModel(application) {
    override val tag: String = "SetPlateVM"

    val repository = SettingsManager(application)

    /** True once the dashcam took the new plate. */
    val plateSaved = Event<Boolean>()

    override fun getViewModelTag(): String = tag

    override fun getPageKey(): String = "feature_settings_plate"

    /** Set once the page has put the starting plate into the field. */
    @JvmField var initialBound = false

    /** The starting plate (route value or stored setting), sanitized. */
    @JvmField var plate: String = ""

    /** The text in the plate field. */
    val plateInput = Event<String>()

    /** A plate the page should show in the field. */
    val plateUpdates = MutableLiveData<String>()

    /** Whether the count label under the field is shown. */
    val errorVisible = MutableLiveData(true)

    /** True closes the page: set once the dashcam took the plate. */
    val closeEvent = plateSaved

    fun isValidPlate(text: String): Boolean = text.isNotBlank() && text.length <= 9

    /** Sends the plate in the field to the dashcam (SwitchChannelAction kind 1); the page closes once it took it. */
    fun submitPlate() {
        val text = plateInput.value ?: plate
        viewModelScope.launch { SwitchChannelAction(this@SetPlateViewModel, text, null, 1.toByte()).invoke(this) }
    }

    fun pauseUpdates() = onPageHide()

    fun resumeUpdates() = onPageShow()
}
