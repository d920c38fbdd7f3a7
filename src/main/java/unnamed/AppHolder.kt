/*
 * Gives the Application held by utilcode's Utils, read on each access.
 */
package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/** The running Application. */
object AppHolder {
    @JvmStatic
    val application: Application
        get() = Utils.getApp()
}
