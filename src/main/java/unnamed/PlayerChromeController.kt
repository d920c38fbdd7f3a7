/*
 * Drives the video player's chrome (control bars, overlays, system bars, action buttons) and the
 * portrait player height from flags kept in host.playerViewModel: landscape, foldPortrait,
 * chromeVisible and gpsChromeMode. onOrientationChanged is the main entry point: it writes the
 * landscape flag, switches the system bars and panels, rewires the player views' layout params,
 * then calls applyChromeVisibility and starts or cancels the auto-hide timer.
 * applyChromeVisibility is the one place that maps those flags to bar visibility; toggleChrome,
 * onControlInteraction and updateGpsChrome change flags and then call it. In landscape the chrome
 * hides through hideChromeTask, posted on rootView after 5000 ms, and scheduleHideChrome never
 * posts it in portrait.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornenex.ucam.feature.player.R
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import java.io.File

// ═══════════════════════════════════════════════════════════════════
// 控制栏可见性与竖屏布局尺寸
// ═══════════════════════════════════════════════════════════════════
class PlayerChromeController(val host: PlayerHost) {

    /**
     * A single shared instance is used by scheduleHideChrome and cancelHideTimer. removeCallbacks
     * matches by reference, so a pending hide can be cancelled only because both methods use this
     * same object.
     */
    val hideChromeTask = HideChromeTask(this, 0)

    /**
     * Runs on each orientation change with the new landscape flag. The reason string only feeds
     * the logs and the tag passed to applyChromeVisibility.
     */
    fun onOrientationChanged(reason: String, landscape: Boolean) {
        val activity = host.activity as PlayerVideoActivity
        val vm = host.playerViewModel
        // Must be written first, because applyChromeVisibility, updateGpsChrome,
        // updateLandscapeWeights and scheduleHideChrome all read vm.landscape later in this call.
        vm.landscape = landscape
        if (landscape) {
            // Entering landscape forces the chrome visible, so the 5000 ms hide timer started near
            // the end counts down from a shown state. Portrait leaves chromeVisible as it was.
            host.playerViewModel.chromeVisible = true
        }
        val cfgOrientation = activity.resources.configuration.orientation
        val pageLand = host.videoControls.playerLayout.pageOrientationAligner.pageLandscape
        val fold = host.playerViewModel.foldPortrait
        val miniMapVisible = host.videoControls.gpsCard.visibility == View.VISIBLE
        val chromeBefore = host.playerViewModel.chromeVisible
        Logger.log(
            4,
            "PlayerVideoActivity",
            "[Fold验] step=orientChrome reason=$reason " +
                "landscape=$landscape cfgOrient=$cfgOrientation pageLand=$pageLand " +
                "foldActive=$fold gpsEmbed=$miniMapVisible " +
                "chromeVisible=$chromeBefore",
        )
        // Hides the system bars in landscape and restores the default bar config in portrait. Both
        // paths also turn off decor fitting, so content keeps drawing behind the bars.
        setSystemBarsHidden(landscape)
        // Asks the top bar to dispatch insets again, since hiding or showing the system bars
        // changes the insets it receives.
        host.videoControls.topBar.requestApplyInsets()
        // Panels are hidden in landscape or while the GPS card is visible. The portrait branch
        // below works this out again after the GPS map may have changed the card.
        host.videoControls.topPanel.visibility = if (landscape || miniMapVisible) View.GONE else View.VISIBLE
        host.videoControls.bottomPanel.visibility = if (landscape || miniMapVisible) View.GONE else View.VISIBLE
        // The 2x badge at the player's foot clears the landscape rows that lie over it, as the 2x tip
        // clears the top row (TaggedLambda: dp_80 in landscape, dp_20 in portrait).
        val badge = host.videoControls.speedOverlay
        // The margin comes from dp_80 in landscape and dp_20 in portrait, resolved to pixels for
        // the current density and written back so the view relayouts.
        badge.layoutParams = (badge.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = activity.resources.getDimensionPixelSize(if (landscape) com.lornenex.core.R.dimen.dp_80 else com.lornenex.core.R.dimen.dp_20)
        }

        if (landscape) {
            Logger.log(4, "PlayerVideoActivity", "[Fold验] step=orientChrome→land")
            // shellLanded is read only after syncFromHostOrientation(true), so the branch below
            // sees the synced value. A null portraitFold counts as not landed.
            activity.portraitFold?.syncFromHostOrientation(true)
            val shellLandscape = activity.portraitFold?.shellLanded == true
            // Passing false always gives gpsChromeMode false here, since updateGpsChrome needs
            // portrait for the mode to be true.
            updateGpsChrome(false)
            // The GPS map, if any, is hidden, and both GPS views are set to GONE, so no map area
            // stays on screen in landscape.
            activity.gpsMap?.let { g ->
                Logger.log(
                    4,
                    "PlayerGpsMap",
                    "[Fold验] step=gpsClearForLandChrome showWas=${g.showing}",
                )
                g.hideArea()
            }
            host.videoControls.gpsCard.visibility = View.GONE
            host.videoControls.gpsPanel.visibility = View.GONE
            // Both branches make playerFrame match its parent and constrain playerLayout to all
            // four parent edges with zero padding. Only the non-shell branch also stretches
            // videoContainer.
            if (shellLandscape) {
                Logger.log(4, "PlayerVideoActivity", "[Fold验] step=orientChrome→land keepFoldShell noPlayerReparent")
                val media = host.videoControls.playerFrame
                media.layoutParams = (media.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                val plHost = host.videoControls.playerLayout
                plHost.layoutParams = (plHost.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A null ratio drops any aspect constraint, and width and height of 0 mean
                    // match-constraint, so the layout fills the parent edges set below.
                    dimensionRatio = null
                    width = 0
                    height = 0
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                plHost.setPadding(0, 0, 0, 0)
            } else {
                // A height of 0 with weight 1 gives videoContainer all the leftover height of its
                // LinearLayout. updatePortraitPlayerSize later replaces this with a fixed 16:9
                // height and weight 0.
                val vc = host.videoControls.videoContainer
                vc.layoutParams = (vc.layoutParams as LinearLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 0
                    weight = 1f
                }
                val media = host.videoControls.playerFrame
                media.layoutParams = (media.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                val plHost = host.videoControls.playerLayout
                plHost.layoutParams = (plHost.layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = null
                    width = 0
                    height = 0
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                plHost.setPadding(0, 0, 0, 0)
            }
        } else {
            Logger.log(4, "PlayerVideoActivity", "[Fold验] step=orientChrome→portrait rebindGps+evalFold")
            activity.portraitFold?.syncFromHostOrientation(false)
            activity.gpsMap?.let { g ->
                Logger.log(4, "PlayerGpsMap", "[Fold验] step=gpsRebind forcePortraitChrome showWas=${g.showing}")
                g.scheduleReveal(true)
            }
            // The card's visibility is read again after scheduleReveal. It then drives panel
            // visibility, panel weights and gpsChromeMode, in that order.
            val gpsVisible = host.videoControls.gpsCard.visibility == View.VISIBLE
            host.videoControls.topPanel.visibility = if (gpsVisible) View.GONE else View.VISIBLE
            host.videoControls.bottomPanel.visibility = if (gpsVisible) View.GONE else View.VISIBLE
            updateLandscapeWeights(gpsVisible)
            updateGpsChrome(gpsVisible)
            // 布局完成后的竖屏处理任务
            host.videoControls.contentView.post(HideChromeTask(this, 1))
        }

        // Runs after every layout change above, so it sees the final landscape, foldPortrait and
        // shellLanded values.
        applyChromeVisibility("orient:$reason")
        // Landscape restarts the 5000 ms auto-hide. Portrait removes any pending hide, so chrome
        // shown before rotating back is not hidden later by a stale timer.
        if (landscape) scheduleHideChrome() else cancelHideTimer()

        // Posted on playerLayout, so it runs on a later pass of the main looper, after this method
        // and the layout changes it requested.
        host.videoControls.playerLayout.post(ShowTypeRunnable(this, landscape, reason))

    }

    // ═══════════════════════════════════════════════════════════════
    // 迷你 GPS 地图嵌入
    // ═══════════════════════════════════════════════════════════════

    fun updateGpsChrome(gpsVisible: Boolean) {
        // mode is true only when GPS is visible and the page is not landscape. For example,
        // gpsVisible=true in landscape gives mode=false.
        val landscape = host.playerViewModel.landscape
        val mode = gpsVisible && !landscape
        // When the mode has not changed, visibility is only refreshed: chromeVisible and the hide
        // timer stay as they are.
        if (host.playerViewModel.gpsChromeMode == mode) {
            applyChromeVisibility("gpsChromeRefresh")
            return
        }
        host.playerViewModel.gpsChromeMode = mode
        // A mode change forces the chrome visible and cancels auto-hide. Nothing here reschedules
        // the timer, even in landscape.
        host.playerViewModel.chromeVisible = true
        cancelHideTimer()
        val land = host.playerViewModel.landscape
        Logger.log(
            4,
            "PlayerVideoActivity",
            "gpsChromeMode → $mode gpsVisible=$gpsVisible land=$land",
        )
        applyChromeVisibility("gpsChromeMode")
    }

    /**
     * The cases are checked in order, so foldPortrait matters only when not landscape.
     * chromeVisible is read only in landscape, where it controls landOverlay. The fold-portrait
     * case leaves playbackBar as it was, and gpsChromeMode appears only in the log.
     */
    fun applyChromeVisibility(reason: String) {
        val activity = host.activity as PlayerVideoActivity
        if (host.playerViewModel.landscape) {
            host.videoControls.topBar.visibility = View.GONE
            host.videoControls.bottomBar.visibility = View.GONE
            // The fold hint is hidden in landscape only while the fold shell is landed. A missing
            // portraitFold shows it.
            host.videoControls.foldHint.visibility = if (activity.portraitFold?.shellLanded == true) View.GONE else View.VISIBLE
            host.videoControls.transportBar.root.visibility = View.VISIBLE
            host.videoControls.playbackBar.root.visibility = View.VISIBLE
            host.videoControls.landOverlay.visibility = if (host.playerViewModel.chromeVisible) View.VISIBLE else View.GONE
        } else if (host.playerViewModel.foldPortrait) {
            host.videoControls.landOverlay.visibility = View.GONE
            host.videoControls.topBar.visibility = View.VISIBLE
            host.videoControls.bottomBar.visibility = View.GONE
            host.videoControls.foldHint.visibility = View.GONE
            host.videoControls.transportBar.root.visibility = View.VISIBLE
        } else {
            host.videoControls.landOverlay.visibility = View.GONE
            host.videoControls.topBar.visibility = View.VISIBLE
            host.videoControls.bottomBar.visibility = View.VISIBLE
            host.videoControls.foldHint.visibility = View.VISIBLE
            host.videoControls.transportBar.root.visibility = View.VISIBLE
            host.videoControls.playbackBar.root.visibility = View.VISIBLE
        }
        // The channel button and the fold transport buttons are refreshed after the bars change,
        // so they match the visibility just set. The lines after this only build the log line.
        activity.channelSwitch?.refreshButton()
        activity.portraitFold?.syncTransportButtons()
        val shown = host.playerViewModel.chromeVisible
        val fullLand = host.playerViewModel.landscape
        val gps = host.playerViewModel.gpsChromeMode
        val foldP = host.playerViewModel.foldPortrait
        val shellL = activity.portraitFold?.shellLanded
        val topVis = host.videoControls.topBar.visibility
        val botVis = host.videoControls.bottomBar.visibility
        val loVis = host.videoControls.landOverlay.visibility
        val cfgOrient = activity.resources.configuration.orientation
        val pageLand = host.videoControls.playerLayout.pageOrientationAligner.pageLandscape
        val tag = "applyChromeVisibility reason=$reason chromeVisible=$shown " +
            "landscapeMode=$fullLand gpsChrome=$gps foldPortrait=$foldP shellLand=$shellL " +
            "top=${topVis == View.VISIBLE} bottom=${botVis == View.VISIBLE} " +
            "landOverlay=${loVis == View.VISIBLE} cfgOrient=$cfgOrient pageLand=$pageLand"
        Logger.log(4, "PlayerVideoActivity", tag)
    }

    /**
     * Flips chromeVisible. In landscape, a shown chrome restarts the 5000 ms timer and a hidden
     * one cancels it. In portrait only the flag changes, since the portrait cases do not read it.
     */
    fun toggleChrome(reason: String) {
        host.playerViewModel.chromeVisible = !host.playerViewModel.chromeVisible
        applyChromeVisibility(reason)
        if (host.playerViewModel.landscape) {
            if (host.playerViewModel.chromeVisible) {
                scheduleHideChrome()
            } else {
                cancelHideTimer()
            }
        }
    }

    /**
     * In landscape, any control touch keeps the chrome shown and restarts the countdown. The call
     * is ignored in portrait.
     */
    fun onControlInteraction() {
        if (!host.playerViewModel.landscape) return
        host.playerViewModel.chromeVisible = true
        applyChromeVisibility("controlInteraction")
        scheduleHideChrome()
        Logger.log(3, "PlayerVideoActivity", "controlInteraction keep chrome, restart 5000ms land=true")
    }

    /**
     * Cancelling first leaves at most one pending hideChromeTask. Repeated calls therefore push
     * the hide back to 5000 ms after the latest call, and portrait calls only cancel.
     */
    fun scheduleHideChrome() {
        cancelHideTimer()
        if (!host.playerViewModel.landscape) return
        host.videoControls.rootView.postDelayed(hideChromeTask, 5000L)
        Logger.log(3, "PlayerVideoActivity", "chrome hide timer start 5000ms")
    }

    fun cancelHideTimer() {
        host.videoControls.rootView.removeCallbacks(hideChromeTask)
    }

    fun setSystemBarsHidden(hidden: Boolean) {
        val act = host.activity as PlayerVideoActivity
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(act.window, false)
        if (hidden) {
            CloseableUtil.applySystemBars(
                act.window,
                SystemBarsConfig(12, 0, false, false),
            )
            CloseableUtil.hideSystemBars(act)
            Logger.log(4, "PlayerVideoActivity", "systemBars hidden (landscape)")
        } else {
            // The order is the reverse of the hide path: the bars are shown first, then the
            // default config is applied.
            CloseableUtil.showSystemBars(act)
            CloseableUtil.applySystemBars(act.window, SystemBarsConfig.DEFAULT)
            Logger.log(4, "PlayerVideoActivity", "systemBars shown (portrait)")
        }
    }

    /**
     * Share is hidden only for remote media with no local file. Example: isRemote=true with a
     * filePath naming an existing file gives remoteLocal non-null, so share stays visible. A blank
     * or null path counts as no file.
     */
    fun updateActionVisibility() {
        val params = host.playerParams
        val path = params.filePath?.takeIf { it.isNotBlank() }
        val remoteLocal = path?.let { File(it) }?.takeIf { it.isFile }
        val isRemote = params.isRemote && remoteLocal == null
        val canShare = !isRemote

        val portrait = host.videoControls.portraitActions
        val land = host.videoControls.landscapeActions

        // Screenshot, favorite and delete are always shown in both the portrait and landscape
        // action sets; only share depends on the media.
        portrait.screenshot.visibility = View.VISIBLE
        land.screenshot.visibility = View.VISIBLE
        portrait.share.visibility = if (canShare) View.VISIBLE else View.GONE
        land.share.visibility = if (canShare) View.VISIBLE else View.GONE
        portrait.favorite.visibility = View.VISIBLE
        land.favorite.visibility = View.VISIBLE
        portrait.delete.visibility = View.VISIBLE
        land.delete.visibility = View.VISIBLE

        (host.activity as PlayerVideoActivity).portraitFold?.syncTransportButtons()

        Logger.log(
            3,
            "PlayerVideoActivity",
            "actionVisibility remote=$isRemote screenshot=true share=$canShare",
        )
    }

    /**
     * Skipped in landscape and fold portrait, where onOrientationChanged sets the player size.
     * Width comes from contentView and falls back to rootView before content is laid out; if both
     * are 0 the call does nothing.
     */
    fun updatePortraitPlayerSize() {
        if (host.playerViewModel.landscape || host.playerViewModel.foldPortrait) return
        val width = host.videoControls.contentView.width.takeIf { it > 0 }
            ?: host.videoControls.rootView.width
        if (width <= 0) return
        // Example: width 1080 gives 1080*9/16 = 607.5, truncated to 607. coerceAtLeast(1) keeps a
        // width of 1 (0.5625 → 0) at a height of 1.
        val playerHeight = (width * 9f / 16f).toInt().coerceAtLeast(1)
        val lp = host.videoControls.videoContainer.layoutParams as? LinearLayout.LayoutParams
        // Params are written back only when one of them differs, so repeated calls with the same
        // width request no new layout. Non-LinearLayout params leave the size untouched.
        if (lp != null && (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != playerHeight || lp.weight != 0f)) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = playerHeight
            lp.weight = 0f
            host.videoControls.videoContainer.layoutParams = lp
            val containerLp = host.videoControls.playerFrame.layoutParams as FrameLayout.LayoutParams
            containerLp.width = ViewGroup.LayoutParams.MATCH_PARENT
            containerLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            host.videoControls.playerFrame.layoutParams = containerLp
            Logger.log(3, "PlayerVideoActivity", "portrait player size ${width}x$playerHeight")
        }
    }

    fun updatePlayPauseIcon() {
        // The start button is hidden on every call, even when progressLocked returns before the
        // icons are updated.
        hideStartButton()
        // While progress is locked, both play/pause buttons and the fold icon keep whatever image
        // they had.
        if (host.videoTransport.player.progressLocked) return
        // 2、3 为播放中状态，显示暂停图标
        val icon = when (host.videoControls.playerLayout.currentState) {
            2, 3 -> R.drawable.ic_player_transport_pause
            else -> R.drawable.ic_player_transport_play
        }
        (host.videoControls.playbackBar.playPause as ImageButton).setImageResource(icon)
        (host.videoControls.landscapeActions.playPause as ImageButton).setImageResource(icon)
        (host.activity as PlayerVideoActivity).portraitFold?.updatePlayIcon()
    }

    fun hideStartButton() {
        // A null startButton is skipped by the safe call.
        host.videoControls.playerLayout.startButton?.visibility = View.GONE
    }

    fun updateLandscapeWeights(gpsVisible: Boolean) {
        // Fold portrait is treated like landscape here: both panels go GONE and return early,
        // leaving gpsPanel and the weights unchanged.
        val landscape = host.playerViewModel.landscape || host.playerViewModel.foldPortrait
        if (landscape) {
            host.videoControls.topPanel.visibility = View.GONE
            host.videoControls.bottomPanel.visibility = View.GONE
            return
        }
        host.videoControls.topPanel.visibility = if (gpsVisible) View.GONE else View.VISIBLE
        host.videoControls.bottomPanel.visibility = if (gpsVisible) View.GONE else View.VISIBLE
        // gpsPanel is shown exactly when GPS is visible, the opposite of the top and bottom
        // panels.
        host.videoControls.gpsPanel.visibility = if (gpsVisible) View.VISIBLE else View.GONE
        // Without GPS, weights of 1 and 1 with height 0 split the leftover height evenly between
        // the two panels. With GPS, both weights are 0 and both panels are GONE.
        val defaultTop = if (gpsVisible) 0f else 1f
        val defaultBottom = if (gpsVisible) 0f else 1f
        (host.videoControls.topPanel.layoutParams as LinearLayout.LayoutParams).let { lp ->
            lp.weight = defaultTop; lp.height = 0
            host.videoControls.topPanel.layoutParams = lp
        }
        (host.videoControls.bottomPanel.layoutParams as LinearLayout.LayoutParams).let { lp ->
            lp.weight = defaultBottom; lp.height = 0
            host.videoControls.bottomPanel.layoutParams = lp
        }
    }

}
