package presenter

import com.lordenor.lib.mvp.MvpView
import entity.OtaProgressInfo

/**
 * The firmware-update screen as OTAUpdatePresenter drives it. The update dialog (IOTAUpdateView)
 * shares the presenter and takes only the MvpView callbacks, so the screen's callbacks default to
 * doing nothing.
 */
interface OTAUpdateView : MvpView {
    fun showList(dataList: MutableList<OtaProgressInfo>) {}
    fun onItemChanged(index: Int) {}
    fun bindDownloadService(isFullPackage: Boolean) {}
    fun startOtaDownload() {}
    fun showNetworkFailDialog() {}
    fun showWifiConnectDialog(targetSsid: String) {}
    fun showWifiConnect(targetSsid: String) {}
    fun onUpdateFinished() {}
}

typealias IOTAUpdateView = OTAUpdateView
