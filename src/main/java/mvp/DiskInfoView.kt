/*
 * Receives DiskInfoPresenter's disk list.
 */
package mvp

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.SdCardInfo

interface DiskInfoView : MvpView {
    /**
     * Empty when the dashcam family reports no disks.
     */
    fun showDiskInfo(list: MutableList<SdCardInfo.ListBean.OptionBean>)
}
