package unnamed

import android.text.InputFilter
import android.text.Spanned

/** Keeps only the characters a plate may hold, upper-cased (TextSanitizer). */
class PlateInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end).toString()
        val kept = StringBuilder()
        for (ch in typed) {
            if (TextSanitizer.isAllowedChar(ch)) kept.append(TextSanitizer.toUpperChar(ch))
        }
        // null keeps the typed text as it is.
        return if (kept.toString() == typed) null else kept
    }
}
