/*
 * The mode 1 and mode 3 branches each build a second PurgeDownloadsJob, with mode 0 or 2, and run
 * it on IoDispatcher through CoroutineLaunchers.withContextBlock. They then act on the fragment on
 * return. Mode 3 reads mode 2's Boolean answer. Flags on the fragment are shared state:
 * purgeInProgress and refreshScheduled are cleared in finally blocks, and pendingFirstLoad blocks
 * a second exit dialog.
 */
package unnamed

import com.lornenex.ucam.feature.filemanager.R

import java.util.concurrent.CancellationException

// Suspend block for DownloadFragment. The mode picks the work:
// 0 purges through the view model, 1 runs that purge on the IO dispatcher and then finishes the activity,
// 2 asks whether downloads are unfinished, 3 handles the back press, any other value collects view model events.
class PurgeDownloadsJob(private val fragment: DownloadFragment, private val mode: Byte) : suspend (Any?) -> Any? {
  override suspend fun invoke(scope: Any?): Any? {
    when (mode.toInt()) {
      0 -> {
        val vm = fragment.viewModel() as DownloadViewModel
        vm.sendAbandonUiDialogPause()
        return Unit
      }
      1 -> {
        try {
          try {
            // Runs the mode 0 purge on IoDispatcher, and this job waits for it to finish.
            CoroutineLaunchers.withContextBlock(IoDispatcher, PurgeDownloadsJob(fragment, 0))
            Logger2.log(3, "DownloadFragment", "purge done → finish")
          } catch (e: CancellationException) {
            throw e
          } catch (e: Throwable) {
            Logger2.log(3, "DownloadFragment", "purge error=${e.message}")
          }
        } finally {
          // Runs on success, failure and cancellation alike, so the flag is cleared and the
          // activity finishes in every case.
          fragment.purgeInProgress = false
          finishIfAdded()
        }
        return Unit
      }
      2 -> {
        val vm = fragment.viewModel() as DownloadViewModel
        // This Boolean comes back to mode 3 through withContextBlock.
        return CoreHelper.instance.hasActiveDownloads(vm.app)
      }
      3 -> {
        try {
          val unfinished = CoroutineLaunchers.withContextBlock(IoDispatcher, PurgeDownloadsJob(fragment, 2)) as Boolean
          Logger2.log(3, "DownloadFragment", "back unfinished=$unfinished")
          if (unfinished) {
            // pendingFirstLoad is set only when an activity exists. Without an activity no dialog
            // is shown and no flag is set, so a later back press can try again.
            if (!fragment.pendingFirstLoad) {
              fragment.getActivity()?.let { activity ->
                fragment.pendingFirstLoad = true
                val title = fragment.getString(R.string.file_download_exit_confirm_title)
                val content = fragment.getString(R.string.file_download_exit_confirm_content)
                DeleteScheduler.showConfirmDialog(
                  activity, title, content,
                  ExitConfirmListener(fragment, 2),
                  ExitConfirmListener(fragment, 3)
                )
              }
            }
          } else {
            // With nothing unfinished, the screen reloads its data instead of asking the user.
            fragment.loadData()
          }
        } finally {
          // This is cleared even when the check or the dialog throws.
          fragment.refreshScheduled = false
        }
        return Unit
      }
      else -> {
        val vm = fragment.viewModel() as DownloadViewModel
        vm.eventFlowWrapper.collect(CatalogActionHandler(fragment, 0))
        // collecting never completes normally
        throw FlowEndedException(0)
      }
    }
  }

  private fun finishIfAdded() {
    if (fragment.isAdded()) {
      val activity = fragment.getActivity()
      // The activity is finished only if the fragment is added and the activity is not already
      // finishing.
      if (activity == null || !activity.isFinishing()) {
        fragment.requireActivity().finish()
      }
    }
  }
}
