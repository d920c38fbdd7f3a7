/*
 * Holds the start page's views: the ConstraintLayout root and the splash glow view.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Binding of activity_start_page.
 */
class ActivityStartPageBinding(val rootLayout: ConstraintLayout, val splashGlow: View) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
