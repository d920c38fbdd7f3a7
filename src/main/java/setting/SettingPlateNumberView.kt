/*
 * The plate screen's view shows the read plate and the result of a save.
 */
package setting

import com.lordenor.lib.mvp.MvpView

interface SettingPlateNumberView : MvpView {
    fun showPlate(plateNum: String)
    fun showSuccess()
    fun showFailure()
}
