package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * View model of the setting-detail page: the options of one device setting (selectedOption's
 * cmd), which one is current, and choosing another through the settings repository.
 */
class OptionController(application: Application) : DeviceViewModel(application) {
    override val tag: String = "SettingDetailVM"

    val repository = SettingsManager(application)

    /** The setting shown: its cmd, name and tip. */
    var selectedOption: SelectedOption? = null

    val title = MutableLiveData("")

    val options = MutableLiveData<List<SettingOption>>(emptyList())

    val currentOption = MutableLiveData<SettingOption?>()

    val loading = MutableLiveData(false)

    val message = MutableLiveData<String?>()

    override fun getViewModelTag(): String = tag

    override fun getPageKey(): String = "feature_settings_child"

    /** Reads the setting's options from the device menu cache. */
    fun load() {
        refresh()
    }

    /** Reloads the options and marks the current one, in the background. */
    override fun refresh() {
        viewModelScope.launch { reloadOptions() }
    }

    private suspend fun reloadOptions() {
        val cmd = selectedOption?.cmd ?: return
        loading.postValue(true)
        try {
            val all = repository.initSettings(false)
            val forCmd = all.filter { it.cmd == cmd }
            options.postValue(forCmd)
            currentOption.postValue(forCmd.firstOrNull { it.checked })
        } catch (e: Exception) {
            Logger.error("load options: " + e.message, tag, e)
            message.postValue(e.message)
        } finally {
            loading.postValue(false)
        }
    }
}
