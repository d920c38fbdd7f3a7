package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the settings list. The first load (full) shows the loading indicator and runs the device
 * pipeline first (stop recording and preview, firmware, menu cache); a reload after a child page
 * only rebuilds the list from the cached menus.
 */
class WaitWarmCoroutine(
    private val full: Boolean,
    private val viewModel: SettingManagerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (full) viewModel.showLoading("")
        try {
            val list = viewModel.repository.initSettings(full)
            viewModel.pendingResult = list
            viewModel._items.setValue(list)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.log(6, viewModel.viewModelTag, "settings load failed: ${e.message}")
        } finally {
            if (full) viewModel.hideLoading()
        }
    }
}
