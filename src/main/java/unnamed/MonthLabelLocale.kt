package unnamed

import android.content.Context
import java.util.Locale

/** The locale month titles are written in: the first locale of the context's configuration. */
fun Context.getMonthLabelLocale(): Locale {
    val locales = resources.configuration.locales
    return if (locales.isEmpty) Locale.getDefault() else locales[0]
}
