package unnamed

import androidx.appcompat.app.AppCompatDelegate
import com.lornenex.ucam.feature.about.pages.AppLanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J10: the language row opens the language page; a choice is kept as the app's locales. */
@RunWith(RobolectricTestRunner::class)
class AppLanguageTest {
    @Test
    fun choiceIsKept() {
        NavigationActionHandler(openAboutTab(), 3.toByte()).invoke()
        idleMain()
        val activity = Robolectric.buildActivity(AppLanguageActivity::class.java, nextStarted()).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AppLanguageFragment>().single()
        // The first row follows the system (empty code); LocaleUtils' other codes are kept as given.
        val rows = fragment.viewModel.languages.value!!
        val choice = rows.last()
        fragment.viewModel.select(choice)
        idleMain()
        assertEquals(choice.code, fragment.viewModel.selected.value)
        assertEquals(choice.code, AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
