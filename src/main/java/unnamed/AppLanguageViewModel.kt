package unnamed

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Backs the app-language page: languages holds the rows (follow-system first), selected the tag
 * last picked. An empty tag follows the system; any other is set as the app's own locale.
 */
class AppLanguageViewModel(application: Application) : AndroidViewModel(application) {
    val tag = "AppLanguageViewModel"

    val languages = MutableLiveData<List<LanguageRow>>(emptyList())

    val selected = MutableLiveData(LocaleUtils.currentLanguageTag())

    fun select(option: LanguageRow) {
        Logger2.log(3, tag, "select code=" + option.code)
        selected.value = option.code
        languages.value = languages.value.orEmpty().map { it.copy(selected = it.code == option.code) }
        val locales = if (option.code.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(option.code)
        }
        AppCompatDelegate.setApplicationLocales(locales)
    }
}
