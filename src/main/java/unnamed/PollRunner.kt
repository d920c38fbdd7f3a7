/*
 * Routes each flow value to one of seven behaviours chosen by kind, casting the owner and the
 * value to the types that branch expects. Some branches forward data: download tasks are mapped to
 * database entities and emitted again, a value is handed to a task lambda on the switcher's
 * context, and a status event is wrapped for a callback. The others update UI by scrolling a list,
 * toggling the catalog loading indicator, recording the fold state or animating a sliding pane.
 * The catalog branch reads the scanning and loading flags of the shared file manager.
 */
package unnamed

import android.view.animation.PathInterpolator
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Flow collector shared by several screens; [kind] selects which behaviour runs for [owner]. */
class PollRunner(private val owner: Any?, private val kind: Byte) : FlowCollector<Any?> {

   /**
    * A true value shows loading at once. False waits 150 ms and then checks both flags again, so
    * if either turns busy within that time the indicator stays up.
    */
   suspend fun checkCatalogLoading(syncing: Boolean) {
      val viewModel = owner as FileCatalogViewModel
      if (syncing) {
         val factory = FileManagerHolder.factory
         val scanning = (factory.manager as FileManager).folderScanning.value
         val loading = (factory.manager as FileManager).fileListLoading.value
         AppLog.debug("catalog blocking \u2192 showLoading syncing=" + scanning + " awaitingUi=" + loading, viewModel.tag)
         // Returns immediately, so the delay only applies on the path that hides the indicator.
         viewModel.showLoading("")
         return
      }

      delay(150L.toDuration(DurationUnit.MILLISECONDS))
      // Hide the indicator only once neither the folder scan nor the file list is busy.
      val factory = FileManagerHolder.factory
      if (!((factory.manager as FileManager).folderScanning.value as Boolean)
         && !((factory.manager as FileManager).fileListLoading.value as Boolean)
      ) {
         AppLog.debug("catalog idle \u2192 hideLoading", viewModel.tag)
         viewModel.hideLoading()
      }
   }

   @Suppress("UNCHECKED_CAST")
   override suspend fun emit(value: Any?) {
      when (kind.toInt()) {
         0 -> {
            AppLog.log(3, "DownloadFragment", "scroll to top after move")
            ((owner as DownloadFragment).binding as FragmentDownloadBinding).recyclerView.scrollToPosition(0)
         }
         1 -> {
            val downstream = owner as FlowCollector<List<DeviceDownloadTaskEntity>>
            val tasks = value as List<DownloadTask>
            // Each task becomes one entity with an empty second field, and null, zero or false for
            // the fields after the thumbnail. An empty task list emits an empty list.
            val entities = tasks.map { task ->
               DeviceDownloadTaskEntity(
                  task.fileUrl, "", task.fileName, task.filePath, task.fileSize, task.downloadedSize,
                  task.status, task.progress, task.createTime, task.updateTime, task.fileType,
                  task.deviceId, task.thumbnail, null, null, 0L, null, false
               )
            }
            // Suspends until the downstream collector has handled the mapped list.
            downstream.emit(entities)
         }
         2 -> checkCatalogLoading(value as Boolean)
         3 -> {
            val switcher = owner as ContextSwitcher
            // Runs kind 15 of the value task with the received value on the switcher's context,
            // suspending until it finishes.
            withContext(switcher.context, ValueTaskLambda(switcher, value, null, 15))
         }
         4 -> {
            val unfolded = value as Boolean
            val controller = owner as FoldPortraitController
            // The flag is stored before update runs, so the windowLayout update sees the new fold
            // state.
            controller.unfolded = unfolded
            AppLog.log(
               4, "FoldPortrait",
               "[Fold\u9a8c] step=foldFeature unfolded=" + unfolded + " landVm=" + controller.host.viewModel.landscape
            )
            controller.update("windowLayout")
         }
         5 -> {
            val feature = value as FoldFeature
            val holder = (owner as FoldingFeatureWatcher).paneHolder
            // Without a pane holder the feature is dropped and no transition runs.
            if (holder != null) {
               val layout = holder.layout as SlidingPaneLayout
               layout.u = feature
               val transition: Transition = ChangeBounds()
               transition.duration = 300L
               transition.interpolator = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
               // beginDelayedTransition must come before requestLayout so that ChangeBounds
               // captures the bounds before and after the new layout pass and animates between
               // them over 300 ms.
               TransitionManager.beginDelayedTransition(layout, transition)
               layout.requestLayout()
            }
         }
         else -> {
            val event = value as StatusEvent
            // A null callback ignores the event; otherwise the event is wrapped in a StatusChange
            // and passed on.
            val callback = owner as (suspend (StatusChange) -> Any?)?
            callback?.invoke(StatusChange(event))
         }
      }
   }
}
