/*
 * Runs one of two confirmed device settings actions for the settings view model: a kind of 0
 * formats the SD card, and any other kind syncs the device time. Each one shows loading, calls the
 * repository, posts a string resource to the pending result and hides loading in finally.
 * Formatting posts nothing on success.
 */
package unnamed

import com.lornenex.ucam.feature.settings.R

class SdcardSettingsAction(private val kind: Byte, private val owner: SettingManagerViewModel) {

    suspend fun run() {
        if (kind == 0.toByte()) {
            formatSdcard()
        } else {
            syncDateTime()
        }
    }

    private suspend fun formatSdcard() {
        val pendingResult = owner._pendingResultOptions
        val tag = owner.viewModelTag
        owner.showLoading()
        try {
            Logger2.info("formatSdcard confirm", tag)
            owner.repository.validateFwVersion()
            Logger2.info("formatSdcard success", tag)
        } catch (sdError: ValidationException) {
            Logger2.error("formatSdcard sd error code=${sdError.code}", tag, sdError)
            // Code 1 means no card is inserted.
            pendingResult.postValue(if (sdError.code == 1) com.lornenex.ucam.ui.R.string.setting_sdcard_not_insert_hint else R.string.setting_format_sdcard_fail)
        } catch (e: Exception) {
            Logger2.error("formatSdcard: ${e.message}", tag, e)
            // Any other exception posts the generic format failure, never the no-card hint.
            pendingResult.postValue(R.string.setting_format_sdcard_fail)
        } finally {
            owner.hideLoading()
        }
    }

    private suspend fun syncDateTime() {
        val pendingResult = owner._pendingResultOptions
        val tag = owner.viewModelTag
        owner.showLoading()
        try {
            Logger2.info("syncDateTime confirm", tag)
            owner.repository.deviceClient.syncSystemTime()
            // postValue hands the value to the main thread, so the result can be posted from
            // whatever thread the suspend call resumed on.
            pendingResult.postValue(com.lornenex.ucam.ui.R.string.setting_successfully)
        } catch (e: Exception) {
            Logger2.error("syncDateTime: ${e.message}", tag, e)
            pendingResult.postValue(com.lornenex.ucam.ui.R.string.setting_fail)
        } finally {
            owner.hideLoading()
        }
    }
}
