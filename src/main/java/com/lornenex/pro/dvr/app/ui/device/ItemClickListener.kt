/*
 * Maps a click on a row of the OTA progress list, by row position, to presenter actions. Every
 * click first unbinds the download service, so any running binding is dropped before the chosen
 * action starts a new one.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.view.View
import entity.OtaProgressInfo
import listener.OnItemClickListener

internal class ItemClickListener(private val frag: OTAUpdateFrag) :
    OnItemClickListener<OtaProgressInfo> {
    override fun onItemClick(itemData: OtaProgressInfo, position: Int, itemView: View) {
        frag.unbindDownloadService()
        when (position) {
            0 -> {
                frag.presenter.startUpdate()
            }

            1 -> {
                // The updateFileStatus arguments are row id, status and progress, matching how
                // MainHandler passes DeviceFileInfo.id. Positions 1 and 3 reset row 3 to status 0
                // before starting or cancelling.
                frag.presenter.updateFileStatus(
                    3,
                    0,
                    0
                )
                frag.presenter.startUpdate()
            }

            2 -> {
                frag.presenter.cancelUpdate()
            }

            3 -> {
                frag.presenter.updateFileStatus(
                    3,
                    0,
                    0
                )
                frag.presenter.cancelUpdate()
            }

            4 -> {
                frag.presenter.updateFileStatus(4, 0, 0)
                frag.startOtaDownload()
            }

            // Row 5 is set to status 5 and row 4 to status 1 before the download starts again.
            5 -> {
                frag.presenter.updateFileStatus(5, 0, 0)
                frag.presenter.updateFileStatus(4, 1, 0)
                frag.startOtaDownload()
            }

            6 -> {
                frag.presenter.updateFileStatus(
                    6,
                    1,
                    0
                )
                frag.presenter.retryDownload()
            }

            7 -> {
                frag.presenter.initList()
            }

            8 -> {
                frag.presenter.updateFileStatus(8, 1, 0)
                frag.presenter.deleteFile()
            }

            // Positions 7 and 9 both reload the list; any position outside 0 to 9 only unbinds the
            // service.
            9 -> {
                frag.presenter.initList()
            }
        }
    }
}
