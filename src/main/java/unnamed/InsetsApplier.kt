package unnamed

import android.view.View

/** Applies window insets to a view on top of its initial padding. */
interface InsetsApplier {
    fun onApplyInsets(v: View, insets: InsetsCompat2, initialPadding: PaddingHolder): InsetsCompat2
}
