/*
 * Holds one receiver object and a small numeric tag, and turns a two-argument callback into the
 * action picked by that tag. Each branch of invoke casts target and both arguments to the types it
 * expects, then acts on them. The actions are moving and rotating map markers, routing frame and
 * focus events to a presenter, applying range selection in a file list, swapping photo or video
 * playback to a downloaded local file, refreshing play/pause, and showing or hiding the
 * double-speed tip. Callers must pair each tag with a target and arguments of matching types.
 */
package unnamed

import kotlin.Result

import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.mapapi.model.LatLng
import com.lornenex.core.R.dimen
import com.lornenex.ucam.feature.player.R.mipmap
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView
import com.lornenex.ucam.player.R.id
import com.lornenex.ucam.ui.R.string

import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

/**
 * target is cast per branch, so a target of the wrong type for its tag fails with a
 * ClassCastException on the first use inside invoke.
 */
class TaggedLambda(@JvmField val target: Any?, @JvmField val tag: Byte) : SuspendBlock {

    /**
     * The owner argument is not stored; this overload only binds an osmdroid marker to tag 5.
     */
    constructor(marker: Marker, owner: MarkerOwner) : this(marker, 5)

    /**
     * Dispatches on tag and returns Unit, except that tag 14 returns null for an unrecognised
     * download outcome. Any tag not matched by an explicit branch falls into the double-speed tip
     * branch at the end.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (tag.toInt()) {
            0 -> {
                // The Baidu marker takes the bearing as its rotation unchanged, unlike the
                // osmdroid marker in tag 5.
                val marker = target as com.baidu.mapapi.map.Marker
                val pos = arg0 as GeoCoordinate
                val bearing = arg1 as Double
                marker.position = LatLng(pos.latitude, pos.longitude)
                marker.rotate = bearing.toFloat()
                return Unit
            }

            1 -> {
                val presenter = target as Clock2
                // The cast result is unused, but it still enforces that arg0 is an Int.
                arg0 as Int
                // These type checks are independent, so one object can be queued as a frame,
                // forwarded as a focus event and then released.
                if (arg1 is MapFrame) {
                    val frame = arg1
                    // The frame set is created lazily on the first frame and kept on the presenter
                    // for later calls.
                    var frames = presenter.frameSet as ObjectSet?
                    if (frames == null) {
                        frames = ObjectSet()
                        presenter.frameSet = frames
                    }
                    frames.add(frame)
                    (presenter.frameQueue as FrameQueue).post(frame)
                }
                if (arg1 is ViewFocusEvent) {
                    presenter.onFocusEvent(arg1)
                }
                if (arg1 is Releasable) {
                    arg1.release()
                }
                return Unit
            }

            2 -> {
                val pane = target as TaggedFragment
                val range = arg0 as Set<*>
                val selected = arg1 as Boolean
                val vm = pane.obtainViewModel() as FileListViewModel
                val host = vm.listHost
                var changed = false
                // An empty range does nothing at all, not even entering selection mode or
                // notifying the host.
                if (!range.isEmpty()) {
                    if ((host.uiState as FileListState).selectionMode.current() != true) {
                        (host.uiState as FileListState).selectionMode.update(true)
                    }
                    host.beginSelection()
                    val manager = FileManagerFactory.instance
                    val paths = host.allPaths()
                    (manager.store as SelectionStore).sync(paths)
                    for (path in range as Set<String>) {
                        if (selected) {
                            // On select, paths the host rejects and paths already stored are
                            // skipped; on deselect, only paths currently selected are removed.
                            if (!host.isSelectable(path)) continue
                            if ((FileManagerFactory.instance.store as SelectionStore).contains(path)) continue
                            (FileManagerFactory.instance.store as SelectionStore).add(path)
                        } else {
                            if (!FileManagerFactory.instance.isSelected(path)) continue
                            (FileManagerFactory.instance.store as SelectionStore).remove(path)
                        }
                        // Set only when at least one path was really added or removed, so the log
                        // and onSelectionChanged run only for an actual change.
                        changed = true
                    }
                    if (changed) {
                        Logger2.log(
                            3,
                            "FileListPane",
                            "applyRangeSelection selected=" + selected + " size=" + range.size + " total=" + (FileManagerFactory.instance.store as SelectionStore).count()
                        )
                        host.onSelectionChanged()
                    }
                }
                return Unit
            }

            3 -> {
                val recorder = arg0 as RecordingControl
                // Bit 0 of arg1 becomes cloudCapture, and photo is false only when the low two
                // bits equal 2. For example, arg1 = 2 gives cloudCapture 0 and photo false, and
                // arg1 = 3 gives 1 and true.
                val cloudCapture = (arg1 as Int) and 1
                val photo = ((arg1 and 3) != 2)
                if (recorder.shouldExecute(cloudCapture, photo) == true) {
                    throw NullPointerException()
                }
                recorder.skipRest()
                return Unit
            }


            5 -> {
                val marker = target as Marker
                val pos = arg0 as GeoCoordinate
                val bearing = arg1 as Double
                marker.position = GeoPoint(pos.latitude, pos.longitude)
                // The osmdroid rotation is the negated bearing folded into [0, 360). A bearing of
                // 90 gives -90, then 270; 370 gives -10, then 350; -30 gives 30.
                val posNorm = -bearing % 360.0
                val adjusted = if (posNorm < 0.0) posNorm + 360.0 else posNorm
                marker.rotation = adjusted.toFloat()
                return Unit
            }

            6 -> {
                val activity = target as PlayerPhotoActivity
                val status = arg0 as DownloadOutcome
                val newPath = arg1 as String?
                if (status == DownloadOutcome.COMPLETED && newPath != null && !TextSearch.isBlank(newPath)) {
                    val vm = activity.viewModel
                    val oldKey = activity.currentParams()
                    // The new params point both playUrl and localMediaPath at the downloaded file
                    // and mark it as not remote.
                    val newKey = (oldKey as PlayerParams).copy(playUrl = newPath, isRemote = false, localMediaPath = newPath)
                    vm.selected.value = newKey
                    val count = vm.items.size
                    val index = vm.index
                    // The playlist entry is replaced only when the current index is within bounds.
                    // The list is copied and reassigned rather than edited in place.
                    if (index in 0..<count) {
                        val updated = CollectionHelpers.toArrayList(vm.items)
                        (updated as ArrayList<PlayerParams>)[vm.index] = newKey
                        vm.items = updated
                    }
                    activity.updateChrome()
                    // Builds the tag of the page fragment shown at the pager's current item from
                    // the pager id and position, so the visible page can be found.
                    val tag = LogFormatter.buildTag(
                        activity.viewBinding.pager.id,
                        activity.viewBinding.pager.currentItem,
                        "android:switcher:",
                        ":"
                    )
                    val frag = activity.supportFragmentManager.findFragmentByTag(tag) as? PlayerPhotoPageFragment
                    if (frag != null) {
                        Logger2.log(4, "PlayerPhotoPageFragment", StringFormat.join("reloadFromHost id=", frag.fileId, frag.isResumed, " resumed="))
                        val pageState = frag.viewModel
                        // Clearing both ids makes the page treat its image as unbound, so
                        // loadImage reloads it instead of keeping the old remote image.
                        pageState.boundId = null
                        pageState.requestedId = null
                        Logger2.trace("invalidateBound", pageState.tracer)
                        frag.loadImage(if (frag.isResumed) LoadPhase.FULL else LoadPhase.PREVIEW)
                    }
                    TipToast.show(string.file_download_all_completed_tip)
                }
                return Unit
            }

            7 -> {
                val activity = target as PlayerVideoActivity
                val snapshot = arg0 as Int
                // The Long argument is unused beyond this type check. Only the state snapshot
                // drives the refresh.
                arg1 as Long
                LogFormatter.logState(snapshot, 3, "playbackStateSnapshot → refreshPlayPause state=", "PlayerVideoActivity")
                val chrome = activity.videoChrome
                chrome.updatePlayPauseIcon()
                return Unit
            }







            14 -> {
                val player = target as PanelInsetsHolder
                val status = arg0 as DownloadOutcome
                val newPath = arg1 as String?
                player.busy = false
                val host = player.target as TaggedWrapper
                val owner = host
                var pending = owner.playerViewModel.resumePosition
                // A stored resume position below zero, such as the -1 "none" value, is clamped to
                // 0. Resetting the field to -1 then makes the position usable only once.
                if (pending < 0L) {
                    pending = 0L
                }
                owner.playerViewModel.resumePosition = -1L
                when (status.ordinal) {
                    // Ordinal 0 swaps to the local file and restarts at the saved position, but
                    // only with a non-blank path. Without one, playback is not restarted.
                    0 -> {
                        if (newPath != null && !TextSearch.isBlank(newPath)) {
                            val vm = host.playerViewModel
                            val oldKey = host.playerParams
                            val newKey = (oldKey as PlayerParams).copy(playUrl = newPath, isRemote = false, localMediaPath = newPath)
                            vm.params.value = newKey
                            val count = vm.playlist.size
                            val index = vm.currentIndex
                            if (index in 0..<count) {
                                val updated = CollectionHelpers.toArrayList(vm.playlist)
                                (updated as ArrayList<PlayerParams>)[vm.currentIndex] = newKey
                                vm.playlist = updated
                            }
                            host.videoChrome.updateActionVisibility()
                            player.updateDownloadButtons()
                            host.videoControls.videoPlayer.findViewById<ViewGroup>(id.surface_container)?.visibility =
                                View.VISIBLE
                            host.videoPlayback.run { setSeekOnStart(pending); startPlayLogic() }
                        }
                    }
                    // Ordinals 1 and 2 leave the params unchanged and only restore the surface and
                    // resume playback from the saved position.
                    1, 2 -> {
                        host.videoControls.videoPlayer.findViewById<ViewGroup>(id.surface_container)?.visibility =
                            View.VISIBLE
                        host.videoPlayback.run { setSeekOnStart(pending); startPlayLogic() }
                    }
                    else -> {
                        ExportLog.unexpectedValue()
                        return null
                    }
                }
                return Unit
            }

            else -> {
                // locked drives whether the tip is visible, and the slide direction picks its text
                // and icon.
                val bridge = target as DoubleTapZoomHandler
                val locked = arg0 as Boolean
                val key = arg1 as SlideDirection
                val playerUi = bridge.host
                playerUi.videoControls.tip.visibility = if (locked) View.VISIBLE else View.GONE
                // On hide, chrome visibility is reapplied. In landscape with the chrome showing,
                // onControlInteraction is called as well.
                if (!locked) {
                    playerUi.videoChrome.applyChromeVisibility("tip2xHide")
                    if (playerUi.playerViewModel.landscape && playerUi.playerViewModel.chromeVisible) {
                        playerUi.videoChrome.onControlInteraction()
                    }
                } else {
                    // The hide timer is cancelled so the chrome does not auto-hide while the tip
                    // is up.
                    playerUi.videoChrome.cancelHideTimer()
                    // The tip's top margin is the dp_80 dimension in landscape and dp_20
                    // otherwise, converted to pixels.
                    val topMarginPx = (playerUi.activity as PlayerVideoActivity).resources.getDimensionPixelSize(
                        if (playerUi.playerViewModel.landscape) dimen.dp_80 else dimen.dp_20
                    )
                    val mgmtBox = playerUi.videoControls.tip
                    val params = mgmtBox.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = topMarginPx
                    // The layout params are assigned back so the new margin takes effect.
                    mgmtBox.layoutParams = params
                    val isLandscape = playerUi.playerViewModel.landscape
                    val overlayActive = playerUi.playerViewModel.gpsVisible
                    bridge.onTipShown()
                    Logger2.log(
                        3,
                        "PlayerVideoActivity",
                        "tip2x show key=" + key + " land=" + isLandscape + " gps=" + overlayActive + " keepLandOverlay=true topMarginPx=" + topMarginPx
                    )
                    // The when covers all four directions with no else. UP and RELEASE_LOCK share
                    // the up icon, and DOWN and RELEASE_RESTORE share the down icon.
                    val resPair = when (key) {
                        SlideDirection.UP -> HeaderPair(string.video_2x_slide_up_to_lock, mipmap.ic_slide_up)
                        SlideDirection.RELEASE_LOCK -> HeaderPair(string.video_2x_release_to_lock, mipmap.ic_slide_up)
                        SlideDirection.DOWN -> HeaderPair(string.video_2x_slide_down_to_exit, mipmap.ic_slide_down)
                        SlideDirection.RELEASE_RESTORE -> HeaderPair(string.video_2x_release_to_restore, mipmap.ic_slide_down)
                    }
                    playerUi.videoControls.tipText.setText(resPair.first)
                    playerUi.videoControls.tipIcon.setImageResource(resPair.second)
                }
                return Unit
            }
        }
    }
}
