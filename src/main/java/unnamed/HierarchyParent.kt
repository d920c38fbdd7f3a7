/*
 * Static Canvas z-reordering toggles for Java callers; both need API 29.
 */
package unnamed

import android.graphics.Canvas
import android.os.Build
import androidx.annotation.RequiresApi

/** Z-reordering of a canvas (API 29+). */
object HierarchyParent {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun enableReorder(c: Canvas) = c.enableZ()

    /**
     * Ends the reordering span that enableReorder began.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun disableReorder(c: Canvas) = c.disableZ()
}
