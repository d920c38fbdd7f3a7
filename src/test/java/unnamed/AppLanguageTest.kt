package unnamed

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.lornenex.ucam.feature.about.pages.AppLanguageActivity
import com.lornenex.ucam.ui.R
import com.lornenex.ucam.feature.about.R as AboutR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J10: the language row opens the language page; the choice is kept as the app's locales.
 * LocaleUtils' language codes are empty in the first commit, so every row but "follow the
 * system" carries no code; the test takes the follow-system row away from a set app locale.
 */
@RunWith(RobolectricTestRunner::class)
class AppLanguageTest : AboutTestBase() {
    @After
    fun resetLocales() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    fun followSystemChoiceIsKept() {
        val tab = openAboutTab()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("de"))
        clickRow(tab, R.string.about_app_language)
        val page = openStarted<AppLanguageFragment>(AppLanguageActivity::class.java)
        val followSystem = page.viewModel.languages.value!!.first()
        assertEquals(false, followSystem.selected)

        clickRow(page, R.string.about_set_language_sync_system, AboutR.id.rv_languages)
        assertEquals("", page.viewModel.selected.value)
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)
        assertTrue(page.viewModel.languages.value!!.first().selected)
    }
}
