package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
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

    /** Whether the loading indicator shows (the base's loadingEvent). */
    val loading = loadingEvent.map { it != null }

    /** String resource ids shown as toasts (the base's toastEvent). */
    val message get() = toastEvent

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

    /** One option row (type 5) per option of the cmd, the current one selected, then the setting's tip (type 7). */
    private fun reloadOptions() {
        val setting = selectedOption ?: return
        val cmd = setting.cmd ?: return
        val current = SettingMenuStore.getSetValue(cmd)?.let { SettingMenuStore.findOption(cmd, it.status) }
        val rows = SettingMenuStore.getOptions(cmd).map { option ->
            SettingItem(
                cmd = cmd, type = 5, curIndex = option.index, checked = option.index == current?.index,
                title = SettingsResources.localizeValue(application, option.id, cmd) ?: option.id.orEmpty(),
            )
        }
        options.postValue(rows + listOfNotNull(setting.tip?.let { SettingItem(cmd = cmd, type = 7, desc = it) }))
        currentOption.postValue(rows.firstOrNull { it.checked })
    }
}
