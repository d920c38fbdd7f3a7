package unnamed

import android.animation.ValueAnimator
import android.content.Context
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.feature.about.R
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Coroutine body shared by several screens; [kind] selects which task runs for [owner]. */
class BackgroundTaskLambda(
   private val owner: Any?,
   @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
   private val kind: Byte
) : suspend (CoroutineScope) -> Any? {

   @Suppress("UNCHECKED_CAST")
   override suspend fun invoke(scope: CoroutineScope): Any? {
      // Any kind outside 0 to 10 falls through to the playlist branch.
      when (kind.toInt()) {
         0 -> {
            val viewModel = owner as AboutViewModel
            val tag = viewModel.tag
            val toastEvent = viewModel.toastEvent
            viewModel.showLoading()
            // On success or failure the finally block still hides the indicator and re-reads the
            // cache size.
            try {
               withContext(Dispatchers.IO, OwnerTaskLambda(viewModel, null, 0))
               toastEvent.post(R.string.about_clear_cache_success)
               AppLog.info("\u7f13\u5b58\u5df2\u6e05\u7406", tag)
            } catch (e: Exception) {
               AppLog.error("\u6e05\u7406\u7f13\u5b58\u5931\u8d25", tag, e)
               toastEvent.post(R.string.about_clear_cache_failed)
            } finally {
               viewModel.hideLoading()
               viewModel.refreshCacheSize()
            }
            return Unit
         }
         1 -> {
            val connection = owner as SharedConnection
            // Clients are counted only after the 5 s wait, so a client that attaches meanwhile
            // keeps the job alive.
            delay(5000L)
            // Drop the job once nobody uses the connection any more.
            if ((connection.clients as ClientRegistry).count <= 0) {
               connection.job?.cancel(null)
               // Cleared so the connection no longer refers to the cancelled job.
               connection.job = null
            }
            return Unit
         }
         4 -> {
            val picker = owner as FileMultiDatePickerView
            // The list is built on the Default dispatcher, then submitted back on the caller's
            // context.
            val list = withContext(Dispatchers.Default, OwnerTaskLambda(picker, null, 4)) as List<Nothing>
            picker.dateAdapter.submitList(list)
            return Unit
         }
         5 -> {
            (owner as RefreshTask).execute()
            return Unit
         }
         6 -> {
            (owner as PlayerPhotoActivity).loadMedia()
            return Unit
         }
         7 -> {
            (owner as PlayerVideoActivity).loadMedia()
            return Unit
         }
         8 -> return (owner as ResultLoader).load()
         9 -> {
            (owner as UpdateTask).perform()
            return Unit
         }
         10 -> {
            val controller = owner as AnimatedController
            // Wait until the running animation has finished.
            while (true) {
               val animator: ValueAnimator? = controller.animator
               if (animator == null || !animator.isRunning) {
                  return Unit
               }
               delay(5.toDuration(DurationUnit.MILLISECONDS))
            }
         }
         else -> {
            val loader = owner as PlaylistLoader
            val host = loader.host
            val activity = host.activity as PlayerVideoActivity
            val args = host.launchArgs
            val list = withContext(Dispatchers.IO, PlayerTaskLambda(activity, args, null, 1)) as List<Any?>

            val resolved = PlaylistResolver.resolve(loader.host.launchArgs, list)
            val viewModel = loader.host.viewModel
            val items = resolved.items
            val startIndex = resolved.startIndex
            viewModel.playlist = items
            val last = items.size - 1
            // Clamped into the list, with 0 for an empty list: 5 items with start 7 give 4, start
            // -2 gives 0.
            viewModel.currentIndex = startIndex.coerceIn(0, if (last < 0) 0 else last)
            // currentMedia is posted only when there is an item at the clamped index.
            if (!items.isEmpty()) {
               val size = items.size
               val index = viewModel.currentIndex
               if (index >= 0 && index < size) {
                  viewModel.currentMedia.post(items[index])
               }
            }
            AppLog.debug("setPlaylist size=" + items.size + " index=" + viewModel.currentIndex, viewModel.tag)

            loader.playlistReady = true
            // Built before applyPlaylist runs, so the log shows size and index as set here.
            val message = "playlist ready size=" + loader.host.viewModel.playlist.size +
               " index=" + loader.host.viewModel.currentIndex
            loader.applyPlaylist()
            AppLog.log(4, "PlayerVideoActivity", message)
            loader.updateNavigation()
            loader.preparePlayback()

            val starter = (loader.host.activity as PlayerVideoActivity).playbackStarter
            if (starter != null) {
               // A single item clears the pending list and starts directly; otherwise tryStart is
               // given the reason.
               if (starter.host.launchArgs.singleItem) {
                  starter.pendingItems = emptyList()
                  starter.start()
               } else {
                  starter.tryStart("playlistReady")
               }
            }
            return Unit
         }
      }
   }
}
