/*
 * Manages a fold-shell layout for a video player screen: the player view and a GPS map are moved
 * out of their portrait slots into a lazily inflated shell, and moved back when folding ends.
 * evaluateFold compares the unfolded flag and the view model's landVm flag with foldActive, then
 * calls enterFold, exitFold or a re-layout. While folded in portrait, centerCards stacks the
 * video, seek and GPS cards in a packed vertical chain, and two side wings slide in and hide
 * themselves after five seconds. In shell landscape, fillLandscape keeps only the video card and
 * stretches it over the centre column. lastSignature is shared by both layout passes, so a pass is
 * skipped until its inputs change or a state switch clears the signature.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.google.android.material.card.MaterialCardView
import com.lornenex.core.R.dimen
import com.lornenex.ucam.feature.player.R
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity

/**
 * 下划折叠壳与壳内横屏：半屏承载 + 两翼透明触发。
 */
class FoldPortraitController(val host: FoldPortraitHost) {

    /**
     * Stays null until the first enterFold inflates the stub; after that it holds the same bound
     * views for the life of the controller, and every method that needs the shell returns early
     * while it is null.
     */
    var views: FoldViewHolder? = null

    var listener: FoldShellListener? = null

    /**
     * Read by evaluateFold and never written in this class; folding is wanted only when this is
     * true and the view model's landVm is false.
     */
    var unfolded = false

    /**
     * Set when playerView has been moved into the fold video slot, and cleared when
     * restorePortrait moves it back, so the move happens only once per fold.
     */
    var playerInFold = false

    /**
     * Set when gpsMapView sits inside the fold GPS slot; it stays true while the GPS card is
     * hidden and is cleared only by restorePortrait.
     */
    var gpsInFold = false

    /** 折叠壳处于壳内横屏。 */
    var shellLanded = false

    /** 上次 [centerCards] 测量：列尺寸键与卡片宽高，尺寸不变时复用。 */
    var cachedSizeKey = 0
    var cachedCardWidth = 0
    var cachedCardHeight = 0

    /** 两翼 transX 插值：EaseOutQuint。 */
    val wingInterpolator = PathInterpolator(0.16f, 1f, 0.3f, 1f)

    /**
     * Current target state of the wings; an animated hide reads it in its end action, so the wing
     * is set GONE only if no show came after the hide.
     */
    var wingsVisible = true

    /** [centerCards] / [fillLandscape] 去抖：签名不变则跳过。 */
    var lastSignature = ""

    /**
     * Posted by scheduleWingsHide; it re-checks foldActive when it runs, so a hide that fires
     * after folding has ended does nothing.
     */
    val wingsAutoHide = Runnable {
        if (host.playerViewModel.foldActive) setWingsVisible("wingsAutoHide", false, true)
    }

    /** 折叠 enter 后延迟推 GPS。 */
    val postEnterSyncGps = Runnable {
        // Runs one main-loop turn after enterFold and reads the map's visibility again at that
        // point, so a map that became visible during the enter still gets moved into the GPS card.
        if (host.playerViewModel.foldActive) {
            syncGpsCard("postEnterTick", host.videoControls.gpsMapView.visibility == View.VISIBLE)
        }
    }

    // -------------------------------------------------------------------------
    // 工具
    // -------------------------------------------------------------------------

    /** 仅在尺寸变化时写回卡片 layoutParams。 */
    fun setCardSize(card: MaterialCardView, width: Int, height: Int) {
        // Returns without change if the card is not inside a ConstraintLayout.
        val params = card.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Assigning layoutParams requests a new layout, so equal sizes return early to avoid extra
        // layout passes on every call.
        if (params.width == width && params.height == height) return
        params.width = width
        params.height = height
        card.layoutParams = params
    }

    /** 把 view 移到 parent 下并铺满；已在该 parent 下则不动。 */
    fun reparentView(view: View, parent: ViewGroup) {
        // A view that already has a parent cannot be added to another one, so the old parent must
        // drop it first.
        val current = view.parent as? ViewGroup
        if (current === parent) return
        current?.removeView(view)
        // Both -1 values mean MATCH_PARENT, so the moved view fills its new slot.
        parent.addView(view, FrameLayout.LayoutParams(-1, -1))
    }

    /** 两翼钮：折叠态先显示两翼并重排自动隐藏，再点击。 */
    fun onWingClick(view: View) {
        // Only in portrait fold does a wing click also count as user activity: it marks
        // wingClicked, shows the wings instantly and restarts the five-second hide timer.
        val vm = host.playerViewModel
        if (vm.foldActive && !shellLanded) {
            vm.wingClicked = true
            setWingsVisible("wingClick", true, false)
            scheduleWingsHide()
        }
        // The click itself is always delivered, even when the fold conditions are false.
        view.performClick()
    }

    // -------------------------------------------------------------------------
    // centerCards：竖屏半屏的卡片排布
    // -------------------------------------------------------------------------

    fun centerCards(reason: String) {
        // Lays out the portrait fold column. The free height is split between two 16:9 cards,
        // video and GPS, and the seek card takes its natural height between them. The method
        // returns early when views are unbound, the fold is not active, the shell is in landscape
        // or the column is not laid out yet (zero width or height). Such calls are not queued, so
        // callers post it to run after layout.
        val holder = views ?: return
        val gpsCard = holder.gpsCard
        val seekCard = holder.seekCard
        val activity = host.activity as PlayerVideoActivity
        if (!host.playerViewModel.foldActive || shellLanded) return
        val column = holder.centerColumn
        val budgetW = column.width
        if (budgetW <= 0) return
        val budgetH = column.height
        if (budgetH <= 0) return

        // GPS counts as on when the embedded map is visible or the activity's fullscreen GPS view
        // is showing.
        val gpsOn = host.videoControls.gpsMapView.visibility == View.VISIBLE ||
            activity.gpsFullscreen?.showing == true
        val gap = activity.resources.getDimensionPixelSize(dimen.dp_6)
        val paddingTop = column.paddingTop
        // Room taken by the two gaps (video–seek and seek–GPS) and the column's top and bottom
        // padding, none of which is free for the cards.
        val reserved = gap * 2 + (column.paddingBottom + paddingTop)

        // First, rough measure of the seek card: its width is capped at the column width, its
        // height is unbounded, and a zero result is raised to 1.
        seekCard.measure(
            View.MeasureSpec.makeMeasureSpec(budgetW, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        var measuredSeekH = seekCard.measuredHeight.coerceAtLeast(1)

        // 尺寸去抖：尺寸未变直接用缓存
        val sizeKey = budgetW * 31 + budgetH
        var clampW = cachedCardWidth
        var clampH = cachedCardHeight
        if (sizeKey != cachedSizeKey || clampW <= 0 || clampH <= 0) {
            // 先按粗测的 seek 高度估宽，再按该宽度重测 seek 高度
            val firstFree = (budgetH - measuredSeekH - reserved).coerceAtLeast(2)
            // Estimated card width: half the free height scaled to 16:9. With reserved=60 and
            // seekH=120, the free height is 820, half is 410, and 410*16/9 gives 728.
            val firstW = (firstFree / 2 * 16f / 9f).toInt()
            // The seek card is measured again at exactly the estimated width, because its wrapped
            // height can depend on width; the width is capped at the column width.
            seekCard.measure(
                View.MeasureSpec.makeMeasureSpec(minOf(budgetW, firstW.coerceAtLeast(1)), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            measuredSeekH = seekCard.measuredHeight.coerceAtLeast(1)
            // Continuing the example with the new seekH=130: (1000-130-60)/2 = 405 is the height
            // of each of the two cards. The free height is at least 2, so this is at least 1.
            clampH = (budgetH - measuredSeekH - reserved).coerceAtLeast(2) / 2
            // 405*16/9 gives 720, which is under the column's 1000, so cards are 720×405. When the
            // column is narrower, the width is capped at the column width and the height is kept
            // as computed.
            clampW = minOf(budgetW, (clampH * 16f / 9f).toInt().coerceAtLeast(1))
            cachedSizeKey = sizeKey
            cachedCardWidth = clampW
            cachedCardHeight = clampH
        }

        // The signature covers the column size, the GPS state and the chosen card size; it shares
        // lastSignature with fillLandscape's land signature, so switching between the two modes
        // never looks unchanged.
        val sig = "$budgetW|$budgetH|$gpsOn|$clampW|$clampH"
        if (sig == lastSignature) {
            Logger.log(0x3, "FoldPortrait", "[Fold\u9a8c] step=centerCardsSkip reason=$reason sameSig")
            return
        }
        lastSignature = sig

        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=centerCards reason=$reason gpsOn=$gpsOn video=${clampW}x${clampH} seekH=$measuredSeekH expectGap=$gap col=${budgetW}x${budgetH}")

        // Hide the GPS card before resizing so it does not show at a stale size during this pass.
        if (!gpsOn) {
            gpsCard.visibility = View.GONE
        }

        // The seek card keeps the card width but wraps its height; the GPS card gets the same size
        // as the video card even when it is hidden.
        setCardSize(holder.videoCard, clampW, clampH)
        setCardSize(seekCard, clampW, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        setCardSize(gpsCard, clampW, clampH)

        // 【锚点】video→gap→seek→gap→gps 纵向 packed chain；批量 ConstraintSet，防逐行错位。
        val set = ConstraintSet()
        // All edits are made on a copy of the column's current constraints and applied in a single
        // applyTo, so no frame shows a half-rewired chain.
        set.clone(column)
        val videoId = R.id.fold_video_card
        val gapVideoSeekId = R.id.fold_gap_video_seek
        val seekId = R.id.fold_seek_card
        val gapSeekGpsId = R.id.fold_gap_seek_gps
        val gpsId = R.id.fold_gps_card
        // Sides 3 and 4 are ConstraintSet TOP and BOTTOM. The old vertical links of all five views
        // are cleared first so links from a previous pass or from fillLandscape do not remain.
        set.clear(videoId, 3)
        set.clear(videoId, 4)
        set.clear(gapVideoSeekId, 3)
        set.clear(gapVideoSeekId, 4)
        set.clear(seekId, 3)
        set.clear(seekId, 4)
        set.clear(gapSeekGpsId, 3)
        set.clear(gapSeekGpsId, 4)
        set.clear(gpsId, 3)
        set.clear(gpsId, 4)
        // Sides 6 and 7 are START and END, so each item is centred horizontally in the column.
        for (id in listOf(videoId, gapVideoSeekId, seekId, gapSeekGpsId, gpsId)) {
            set.connect(id, 6, ConstraintSet.PARENT_ID, 6)
            set.connect(id, 7, ConstraintSet.PARENT_ID, 7)
        }
        // The two Space gaps get the card width and the dp_6 gap height, so the spacing is part of
        // the chain instead of being margins.
        set.constrainWidth(videoId, clampW)
        set.constrainHeight(videoId, clampH)
        set.constrainWidth(seekId, clampW)
        set.constrainHeight(seekId, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set.constrainWidth(gpsId, clampW)
        set.constrainHeight(gpsId, clampH)
        set.constrainWidth(gapVideoSeekId, clampW)
        set.constrainHeight(gapVideoSeekId, gap)
        set.constrainWidth(gapSeekGpsId, clampW)
        set.constrainHeight(gapSeekGpsId, gap)

        // Each neighbour pair links both ways (one view's bottom to the next one's top and back);
        // these two-way links make the views a vertical chain whose head is the video card.
        set.connect(videoId, 3, ConstraintSet.PARENT_ID, 3)
        set.connect(videoId, 4, gapVideoSeekId, 3)
        set.connect(gapVideoSeekId, 3, videoId, 4)
        set.connect(gapVideoSeekId, 4, seekId, 3)
        set.connect(seekId, 3, gapVideoSeekId, 4)
        set.connect(seekId, 4, gapSeekGpsId, 3)
        set.connect(gapSeekGpsId, 3, seekId, 4)
        // With GPS on, the chain ends at the GPS card's bottom on the parent, and bias 0 packs the
        // whole stack against the top.
        if (gpsOn) {
            set.setVisibility(gpsId, View.VISIBLE)
            set.setVisibility(gapSeekGpsId, View.VISIBLE)
            set.connect(gapSeekGpsId, 4, gpsId, 3)
            set.connect(gpsId, 3, gapSeekGpsId, 4)
            set.connect(gpsId, 4, ConstraintSet.PARENT_ID, 4)
            // Chain style and bias are set on the head view (video) only, which is where
            // ConstraintSet reads them for the chain.
            set.getConstraint(videoId).layout.verticalChainStyle = ConstraintSet.CHAIN_PACKED
            set.getConstraint(videoId).layout.verticalBias = 0f
        } else {
            // With GPS off, the chain ends at the lower gap instead, and bias 0.5 centres video,
            // gap, seek and gap vertically in the column.
            set.setVisibility(gpsId, View.GONE)
            set.setVisibility(gapSeekGpsId, View.VISIBLE)
            set.connect(gapSeekGpsId, 4, ConstraintSet.PARENT_ID, 4)
            set.getConstraint(videoId).layout.verticalChainStyle = ConstraintSet.CHAIN_PACKED
            set.getConstraint(videoId).layout.verticalBias = 0.5f
        }
        set.applyTo(column)
        // applyTo also writes visibility, and this line sets it again directly on the view.
        gpsCard.visibility = if (gpsOn) View.VISIBLE else View.GONE

        // Sets the GPS visibility once more after the next layout. This happens only if no later
        // centerCards or fillLandscape has replaced the signature, so an outdated post does not
        // override newer state.
        column.post {
            if (sig == lastSignature) {
                holder.gpsCard.visibility = if (gpsOn) View.VISIBLE else View.GONE
            }
        }
    }

    // -------------------------------------------------------------------------
    // 壳内横屏
    // -------------------------------------------------------------------------

    /** 壳内横屏时视频卡出血铺满（无内边距、圆角、描边），退出时恢复。 */
    fun applyLandBleed(bleed: Boolean) {
        // bleed=true removes the column padding and the card's corner radius and stroke;
        // bleed=false restores dp_8 horizontal and dp_4 vertical padding, a dp_12 radius and a
        // dp_1 stroke. Both are no-ops while views are unbound.
        val holder = views ?: return
        val column = holder.centerColumn
        val videoCard = holder.videoCard
        val resources = (host.activity as PlayerVideoActivity).resources
        if (bleed) {
            column.setPadding(0, 0, 0, 0)
            videoCard.radius = 0f
            videoCard.strokeWidth = 0
            Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldLandBleed on")
            return
        }
        val horizontal = resources.getDimensionPixelSize(dimen.dp_8)
        val vertical = resources.getDimensionPixelSize(dimen.dp_4)
        column.setPadding(horizontal, vertical, horizontal, vertical)
        videoCard.radius = resources.getDimension(dimen.dp_12)
        videoCard.strokeWidth = resources.getDimensionPixelSize(dimen.dp_1)
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldLandBleed off")
    }

    /** 壳内横屏：只留视频卡并铺满中列。 */
    fun fillLandscape(reason: String) {
        // Runs only in shell landscape with the fold active and a laid-out column. Like
        // centerCards, it drops calls made before layout, which is why setShellLandscape posts it.
        val holder = views
        if (holder == null || !shellLanded) return
        if (!host.playerViewModel.foldActive) return
        val column = holder.centerColumn
        val width = column.width
        if (width <= 0) return
        val height = column.height
        if (height <= 0) return

        // The land prefix keeps this signature distinct from any centerCards signature, so
        // changing mode always relayouts, and a repeat at the same size is skipped.
        val sig = "land|$width|$height"
        if (sig == lastSignature) {
            Logger.log(0x3, "FoldPortrait", "[Fold\u9a8c] step=foldLandFillSkip reason=$reason sameSig")
            return
        }
        lastSignature = sig

        // Starts from a copy of the current column constraints so only the five chain items are
        // rewritten.
        val set = ConstraintSet()
        set.clone(column)
        val videoId = R.id.fold_video_card
        val gapVideoSeekId = R.id.fold_gap_video_seek
        val seekId = R.id.fold_seek_card
        val gapSeekGpsId = R.id.fold_gap_seek_gps
        val gpsId = R.id.fold_gps_card
        // Every item loses the chain links left by centerCards and stays centred horizontally.
        for (id in listOf(videoId, gapVideoSeekId, seekId, gapSeekGpsId, gpsId)) {
            set.clear(id, 3)
            set.clear(id, 4)
            set.connect(id, 6, ConstraintSet.PARENT_ID, 6)
            set.connect(id, 7, ConstraintSet.PARENT_ID, 7)
        }
        // Only the video card stays visible; the gaps, seek card and GPS card go GONE inside the
        // same constraint set.
        set.setVisibility(gapVideoSeekId, View.GONE)
        set.setVisibility(seekId, View.GONE)
        set.setVisibility(gapSeekGpsId, View.GONE)
        set.setVisibility(gpsId, View.GONE)
        set.setVisibility(videoId, View.VISIBLE)
        // A size of 0 means match-constraint. Together with links to all four parent sides, this
        // makes the video card fill the column.
        set.constrainWidth(videoId, 0)
        set.constrainHeight(videoId, 0)
        set.connect(videoId, 3, ConstraintSet.PARENT_ID, 3)
        set.connect(videoId, 4, ConstraintSet.PARENT_ID, 4)
        set.applyTo(column)
        // Brings the card's own layoutParams to the same 0×0 that applyTo just wrote; it does
        // nothing when they already match.
        setCardSize(holder.videoCard, 0, 0)
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldLandFill reason=$reason col=${width}x$height videoMatchParent")
        // Posts a layout request on the shell for the next loop turn, after this change has been
        // applied.
        host.videoControls.shellLayout.post { host.videoControls.shellLayout.requestLayout() }
    }

    /** 进 / 出壳内横屏；已处于目标态时只重排。 */
    fun setShellLandscape(reason: String, landscape: Boolean) {
        // Needs bound views; otherwise the call is dropped and shellLanded does not change.
        val holder = views ?: return
        val root = holder.root
        // Only a real state change does the full switch; a repeat call with the same target only
        // re-posts the landscape fill (see the end of this method).
        if (landscape != shellLanded) {
            shellLanded = landscape
            // Clearing the signature makes sure the first layout pass in the new mode runs even if
            // the column size is unchanged.
            lastSignature = ""
            // Any pending auto-hide is cancelled in both directions: landscape hides the wings
            // right away, and portrait schedules a fresh timer below.
            host.videoControls.wingsHost.removeCallbacks(wingsAutoHide)
            if (landscape) {
                Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldShellLandEnter reason=$reason keepPlayerInFold")
                // Hides the wings instantly without animating, which also cancels the hide timer.
                setWingsVisible("foldShellLand", false, false)
                // The side views are hidden directly as well as through fillLandscape's constraint
                // set, so they vanish before the posted fill runs.
                holder.seekCard.visibility = View.GONE
                holder.gpsCard.visibility = View.GONE
                holder.gapVideoSeek.visibility = View.GONE
                holder.gapGpsSeek.visibility = View.GONE
                // Bleed is applied before the posted fill, so the fill measures a column that
                // already has no padding.
                applyLandBleed(true)
                // Posted because the column may not have its new landscape size yet; fillLandscape
                // returns early on a zero size.
                root.post { fillLandscape(reason) }
            } else {
                Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldShellLandExit reason=$reason")
                applyLandBleed(false)
                // The GPS card is not made visible here; the posted centerCards decides it from
                // the current GPS state.
                holder.seekCard.visibility = View.VISIBLE
                holder.gapVideoSeek.visibility = View.VISIBLE
                holder.gapGpsSeek.visibility = View.VISIBLE
                // The wings come back fully shown with no animation, and the five-second hide is
                // scheduled again.
                wingsVisible = true
                resetWingsPosition(true)
                scheduleWingsHide()
                // Posted so the column has its portrait size before the cards are measured.
                root.post { centerCards(reason) }
            }
            // Chrome is updated after shellLanded and the views have changed, so it sees the new
            // state.
            host.videoChrome.applyChromeVisibility(
                if (landscape) "foldShellLandEnter" else "foldShellLandExit"
            )
            return
        }
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldShellLandSkip enter=$landscape reason=$reason")
        // Already in landscape: the fill is posted again, and it is skipped if the column size
        // matches the last signature.
        if (landscape) {
            root.post { fillLandscape(reason) }
        }
    }

    // -------------------------------------------------------------------------
    // Enter / exit / evaluate
    // -------------------------------------------------------------------------

    /** 按展开态与横屏 VM 收敛折叠：进入、退出或重排。 */
    fun evaluateFold(reason: String) {
        // Decision table: shell landscape with landVm and unfolded is skipped; if wantFold equals
        // foldActive, a true state is re-synced and re-centred and a false state does nothing;
        // otherwise the fold is entered or exited.
        val vm = host.playerViewModel
        // Without this guard, landVm=true would make wantFold false and exit the fold while the
        // shell landscape is showing.
        if (shellLanded && vm.landVm && unfolded) {
            Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=evaluateSkip reason=$reason shellLand")
            return
        }
        val wantFold = unfolded && !vm.landVm
        val controls = host.videoControls
        val activity = host.activity as PlayerVideoActivity
        // GPS counts as on when the embedded map or the fullscreen GPS view is showing;
        // embedVisible looks only at the embedded map and is used only for logging.
        val gpsOn = controls.gpsMapView.visibility == View.VISIBLE ||
            activity.gpsFullscreen?.showing == true
        val foldActive = vm.foldActive
        val embedVisible = controls.gpsMapView.visibility == View.VISIBLE
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=evaluate reason=$reason want=$wantFold active=$foldActive unfolded=$unfolded landVm=${vm.landVm} gpsOn=$gpsOn embedVis=$embedVisible shellLand=$shellLanded")
        if (wantFold == foldActive) {
            if (wantFold) {
                syncGpsCard("reEval:$reason", gpsOn)
                // The re-centre is posted so it runs after any layout that the GPS sync caused.
                views?.root?.post {
                    centerCards("reEval:$reason")
                }
            }
        } else if (wantFold) {
            enterFold(reason)
        } else {
            exitFold(reason)
        }
    }

    /**
     * Inflates the shell on the first call only, then moves the player and GPS map into it,
     * switches the portrait group for the fold root, and marks the fold active.
     */
    private fun enterFold(reason: String) {
        val controls = host.videoControls
        if (views == null) {
            // ViewStub.inflate can run only once, so this branch is protected by views being null
            // and never runs a second time.
            val view = controls.foldStub.inflate()
            // missingId is updated before each lookup, so if the block stops early it still holds
            // the ID that was not found.
            var missingId = R.id.fold_btn_clip
            // Any lookup that returns null leaves the labelled block with null instead of a
            // holder.
            val bound = run bind@{
                val btnClip = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_delete
                val btnDelete = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_download_or_sync
                val btnSync = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_fullscreen
                val btnFullscreen = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_next
                val nextBtn = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_play_pause
                val playPauseBtn = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_prev
                val prevBtn = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_screenshot
                val btnScreenshot = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_btn_share
                val btnShare = ResultUtils.findChildViewById(view, missingId) as ImageButton? ?: return@bind null
                missingId = R.id.fold_center_column
                val centerColumn = ResultUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind null
                missingId = R.id.fold_gap_seek_gps
                val gapGpsSeek = ResultUtils.findChildViewById(view, missingId) as Space? ?: return@bind null
                missingId = R.id.fold_gap_video_seek
                val gapVideoSeek = ResultUtils.findChildViewById(view, missingId) as Space? ?: return@bind null
                missingId = R.id.fold_gps_card
                val gpsCard = ResultUtils.findChildViewById(view, missingId) as MaterialCardView? ?: return@bind null
                missingId = R.id.fold_gps_slot
                val gpsSlot = ResultUtils.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
                missingId = R.id.fold_left_wing
                val leftWing = ResultUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind null
                val root = view as FrameLayout
                missingId = R.id.fold_right_wing
                val rightWing = ResultUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind null
                missingId = R.id.fold_seek_card
                val seekCard = ResultUtils.findChildViewById(view, missingId) as MaterialCardView? ?: return@bind null
                missingId = R.id.fold_transport_row
                // The transport row is only checked for presence; it is not kept in the holder.
                ResultUtils.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                missingId = R.id.fold_video_card
                val videoCard = ResultUtils.findChildViewById(view, missingId) as MaterialCardView? ?: return@bind null
                missingId = R.id.fold_video_slot
                val videoSlot = ResultUtils.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
                missingId = R.id.seek_fold_transport
                val seekBar = ResultUtils.findChildViewById(view, missingId) as SeekBar? ?: return@bind null
                missingId = R.id.tv_fold_transport_current
                val currentText = ResultUtils.findChildViewById(view, missingId) as TextView? ?: return@bind null
                missingId = R.id.tv_fold_transport_duration
                val durationText = ResultUtils.findChildViewById(view, missingId) as TextView? ?: return@bind null
                // The argument order must match FoldViewHolder's constructor parameters.
                FoldViewHolder(
                    root, btnClip, btnDelete, btnSync, btnFullscreen, nextBtn, playPauseBtn,
                    prevBtn, btnScreenshot, btnShare, centerColumn, gapGpsSeek, gapVideoSeek,
                    gpsCard, gpsSlot, leftWing, rightWing, seekCard, videoCard, videoSlot,
                    seekBar, currentText, durationText,
                )
            }
            // If any required view is missing, an exception is thrown that names the first missing
            // resource ID.
            if (bound == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            val centerColumn = bound.centerColumn
            // Each fold button performs a click on the host's matching button, so the fold shell
            // reuses the existing click handlers instead of copying them.
            bound.btnDelete.setOnClickListener { controls.shellController.btnDeleteSet.performClick() }
            bound.btnSync.setOnClickListener { controls.shellController.btnDownloadOrSyncSet.performClick() }
            bound.btnClip.setOnClickListener { controls.shellController.btnClipSet.performClick() }
            bound.btnScreenshot.setOnClickListener { controls.shellController.btnScreenshot.performClick() }
            bound.btnShare.setOnClickListener { controls.shellController.btnShareSet.performClick() }
            bound.prevBtn.setOnClickListener { controls.playNextController.btnChangePre.performClick() }
            bound.nextBtn.setOnClickListener { controls.playNextController.btnChangeNext.performClick() }
            // After the forwarded click the fold icon is refreshed right away, because nothing
            // else updates it from that click.
            bound.playPauseBtn.setOnClickListener {
                controls.playNextController.btnChangePlay.performClick()
                updatePlayIcon()
            }
            bound.btnFullscreen.setOnClickListener { controls.shellController.btnFullscreenSet.performClick() }
            // The root, the column and the video card all toggle the wings, so a tap anywhere
            // outside a button has the same effect.
            val root = bound.root
            root.isClickable = true
            root.setOnClickListener { handleVideoTap() }
            centerColumn.isClickable = true
            centerColumn.setOnClickListener { handleVideoTap() }
            bound.videoCard.isClickable = true
            bound.videoCard.setOnClickListener { handleVideoTap() }
            // Calls centerCards again whenever the column's width or height changes; a move with
            // the same size is ignored.
            centerColumn.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val w = right - left
                val h = bottom - top
                val ow = oldRight - oldLeft
                val oh = oldBottom - oldTop
                if (w != ow || h != oh) centerCards("centerLayout")
            }
            // Replaces the root's own inset handling with a listener that returns the insets
            // unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets -> insets }
            root.requestApplyInsets()
            // views is assigned only after all listeners are attached, so no other method sees a
            // half-wired holder.
            views = bound
            Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=foldShellInflated")
        }
        // views is non-null at this point, since the branch above has either set it or thrown.
        val holder = views ?: return
        val root = holder.root
        val activity = host.activity as PlayerVideoActivity
        val gpsOn = controls.gpsMapView.visibility == View.VISIBLE ||
            activity.gpsFullscreen?.showing == true
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=enterFold reason=$reason gpsOn=$gpsOn")

        // 媒体 → 折叠 slot（一次）；GPS 仅 syncGpsCard reparent
        if (!playerInFold) {
            // Done once per fold, guarded by playerInFold. The player fills the video slot, and
            // the shell drops its aspect ratio and uses 0 sizes with links to all four parent
            // sides, so it fills its parent.
            reparentView(controls.playerView, holder.videoSlot)
            playerInFold = true
            (controls.playerView.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.MATCH_PARENT
                controls.playerView.layoutParams = this
            }
            (controls.shellLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = null
                width = 0
                height = 0
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                controls.shellLayout.layoutParams = this
            }
            // If the transport is already in host-clock mode, only the progress UI is refreshed.
            // Otherwise the fold seek bar and the two texts are bound once and the flag is set, so
            // the binding is not repeated.
            val seek = host.videoTransport
            if (seek.useHostClock) {
                seek.updateProgressUi(true)
            } else {
                val seekBar = holder.seekBar
                seek.seekBar = seekBar
                seek.positionText = holder.currentText
                seek.rendererClock = holder.durationText
                // With max 1000 the seek bar position has 1000 steps, each one thousandth of the
                // seek bar range.
                seekBar.max = 1000
                // The listener is tagged with the Fold source, so seeks started from this bar can
                // be told apart.
                seekBar.setOnSeekBarChangeListener(SeekBarListener(seek, VideoSeekSource.Fold))
                seek.useHostClock = true
                seek.checkHost()
                Logger.log(0x4, "PlayerVideoActivity", "fold transport seek bound")
                seek.updateProgressUi(true)
            }
            host.videoTransport.updateProgressUi(true)
            // The shell's layout request is posted to run after these layoutParams changes.
            controls.shellLayout.post { controls.shellLayout.requestLayout() }
            Logger.log(0x3, "FoldPortrait", "player \u2192 fold shell")
        }

        // Moves the GPS map in only when GPS is on; the card's visibility is left to centerCards.
        syncGpsCard("enter", gpsOn)

        controls.portraitGroup.visibility = View.GONE
        root.visibility = View.VISIBLE
        // foldActive must be true before scheduleWingsHide, which returns early while the fold is
        // inactive.
        host.playerViewModel.foldActive = true
        wingsVisible = true
        resetWingsPosition(true)
        syncTransportButtons()
        updatePlayIcon()
        host.videoChrome.applyChromeVisibility("foldEnter")
        scheduleWingsHide()
        // Centering is posted because the fold root has only just become visible and its column
        // has no size yet.
        root.post {
            centerCards("onEnter")
            root.requestApplyInsets()
        }
        // The post is removed first, so repeated enters leave at most one pending GPS sync.
        controls.wingsHost.removeCallbacks(postEnterSyncGps)
        controls.wingsHost.post(postEnterSyncGps)
    }

    /**
     * Moves the media back to portrait and hides the fold shell; the inflated views are kept for
     * the next enter.
     */
    private fun exitFold(reason: String) {
        val vm = host.playerViewModel
        val controls = host.videoControls
        // Nothing is in the fold: only the visibilities are fixed. The portrait group is shown
        // only when landVm is false.
        if (!vm.foldActive && !playerInFold && !gpsInFold) {
            views?.root?.visibility = View.GONE
            controls.portraitGroup.visibility = if (!vm.landVm) View.VISIBLE else View.GONE
            Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=exitFoldSkip reason=$reason alreadyOut")
            return
        }
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=exitFold reason=$reason keepStub=true playerInFold=$playerInFold gpsInFold=$gpsInFold shellLand=$shellLanded")
        // The pending auto-hide is dropped, since the wings are hidden along with the fold root.
        controls.wingsHost.removeCallbacks(wingsAutoHide)
        // The landscape bleed and the hidden side views are undone here, so the next portrait
        // enter starts from the normal look.
        if (shellLanded) {
            applyLandBleed(false)
            views?.seekCard?.visibility = View.VISIBLE
            views?.gapVideoSeek?.visibility = View.VISIBLE
            views?.gapGpsSeek?.visibility = View.VISIBLE
        }
        // Cleared before restorePortrait and before chrome is updated, so neither sees a stale
        // landscape state.
        shellLanded = false
        if (playerInFold || gpsInFold) restorePortrait(reason)

        views?.root?.visibility = View.GONE
        controls.portraitGroup.visibility = View.VISIBLE
        vm.foldActive = false
        // The next centerCards after entering the fold again will not be skipped because of an old
        // signature.
        lastSignature = ""
        host.videoChrome.applyChromeVisibility("foldExit")
        // The GPS chrome and a root relayout are updated only when landVm is false.
        if (!vm.landVm) {
            host.videoChrome.updateGpsChrome(controls.gpsMapView.visibility == View.VISIBLE)
            controls.rootView.post { controls.rootView.requestLayout() }
        }
    }

    /** 播放器与 GPS 地图从折叠壳放回竖屏位置。 */
    fun restorePortrait(reason: String) {
        // The two parts are independent: the player returns only if playerInFold, and the map only
        // if gpsInFold.
        val controls = host.videoControls
        if (playerInFold) {
            reparentView(controls.playerView, controls.playerSlot)
            playerInFold = false
            (controls.playerView.layoutParams as FrameLayout.LayoutParams).apply {
                // Back in portrait, the player matches the slot width and wraps its height.
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                controls.playerView.layoutParams = this
            }
            (controls.shellLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The H,16:9 ratio with 0×0 size makes the shell's height follow its width; for
                // example, a 1080 px wide shell gets a height of 1080*9/16 = 607.5 px.
                dimensionRatio = "H,16:9"
                width = 0
                height = 0
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                controls.shellLayout.layoutParams = this
            }
        }
        if (gpsInFold) {
            val map = controls.gpsMapView
            // The map is flagged as reparenting before the move, and endSafeReparent sits in
            // finally so it still runs if the move throws.
            map.reparenting = true
            Logger.log(0x3, "GpsTraceMapEmbed", "beginSafeReparent")
            try {
                reparentView(map, controls.portraitGpsSlot)
            } finally {
                map.endSafeReparent()
            }
            // Cleared only after a finished move; if reparentView throws, the flag stays true.
            gpsInFold = false
        }
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=media\u2192portrait reason=$reason")
        // A relayout is posted for the next loop turn, after the move has been applied.
        controls.shellLayout.post {
            controls.shellLayout.requestLayout()
        }
    }

    // -------------------------------------------------------------------------
    // Orientation
    // -------------------------------------------------------------------------

    /** 横屏且折叠中 → 壳内横屏；回竖屏 → 退出壳内横屏并重新评估折叠。 */
    fun syncFromHostOrientation(landscape: Boolean) {
        // Landscape with fold inactive changes no state; only the insets are requested again.
        val vm = host.playerViewModel
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=orientChanged landscape=$landscape foldActive=${vm.foldActive} shellLand=$shellLanded unfolded=$unfolded gpsInFold=$gpsInFold")
        if (landscape && vm.foldActive) {
            setShellLandscape("orient:land", true)
        } else if (!landscape) {
            // Shell landscape is left first; this clears shellLanded, so evaluateFold's
            // shell-landscape skip guard cannot stop the decision.
            if (shellLanded) setShellLandscape("orient:port", false)
            evaluateFold("orientation:land=false")
        }
        // Insets are requested again after every orientation change, whichever branch ran.
        views?.root?.requestApplyInsets()
    }

    /** 视频点击：切换两翼显隐。 */
    fun handleVideoTap() {
        // Tapping toggles the animated wings only in portrait fold; in shell landscape taps do
        // nothing.
        if (host.playerViewModel.foldActive && !shellLanded) {
            setWingsVisible("videoTap", !wingsVisible, true)
        }
    }

    // -------------------------------------------------------------------------
    // 翼钮与播放图标同步
    // -------------------------------------------------------------------------

    fun syncTransportButtons() {
        // Makes the fold buttons look like the host buttons. Share visibility, the prev/next alpha
        // and the fullscreen drawable are copied from the host's controls; screenshot, fullscreen,
        // sync, delete, prev and next are forced visible.
        val holder = views ?: return
        val fullscreenBtn = holder.btnFullscreen
        holder.btnScreenshot.visibility = View.VISIBLE
        val shareBtn = holder.btnShare
        val controls = host.videoControls
        shareBtn.visibility =
            if ((controls.shellController.btnShareSet as ImageButton).visibility == View.VISIBLE) View.VISIBLE else View.GONE
        fullscreenBtn.visibility = View.VISIBLE
        holder.btnSync.visibility = View.VISIBLE
        holder.btnDelete.visibility = View.VISIBLE
        holder.prevBtn.visibility = View.VISIBLE
        holder.nextBtn.visibility = View.VISIBLE
        // The alpha is copied so that a dimmed prev or next button on the host side appears dimmed
        // in the fold too.
        val prevAlpha = (controls.playNextController.btnChangePre as ImageButton).alpha
        val nextAlpha = (controls.playNextController.btnChangeNext as ImageButton).alpha
        val current = views
        if (current != null) {
            current.prevBtn.alpha = prevAlpha
            current.nextBtn.alpha = nextAlpha
        }
        // The drawable itself is shared with the host button, not copied.
        fullscreenBtn.setImageDrawable((controls.shellController.btnFullscreenSet as ImageButton).drawable)
    }

    /**
     * Sets the fold play/pause icon from either the player state or the host's play button.
     */
    fun updatePlayIcon() {
        val holder = views ?: return
        val icon = holder.playPauseBtn
        // When transportHeld is false, the player state picks the icon: states 2 and 3 show pause,
        // and any other state shows play.
        if (!host.videoTransport.transportHeld) {
            val state = host.videoControls.playerLayout.currentState
            icon.setImageResource(
                if (state != 2 && state != 3) R.drawable.ic_player_transport_play
                else R.drawable.ic_player_transport_pause,
            )
            return
        }
        // When transportHeld is true, the icon copies the host play button's current drawable.
        val source = (host.videoControls.playNextController.btnChangePlay as ImageButton).drawable
        // newDrawable plus mutate gives an instance with its own state, so tint or alpha changes
        // on one button do not leak to the other.
        val copy = source?.constantState?.newDrawable()?.mutate()
        // With no drawable or no constant state, the fold icon keeps its current image.
        if (copy != null) {
            icon.setImageDrawable(copy)
        }
    }

    // -------------------------------------------------------------------------
    // 两翼触发
    // -------------------------------------------------------------------------

    fun setWingsVisible(reason: String, visible: Boolean, animate: Boolean) {
        // Two ways to change the wings: an instant switch that resets their position, or a 420 ms
        // slide-and-fade that runs only when the target state changes. Either way, showing
        // restarts the auto-hide timer and hiding cancels it.
        val holder = views ?: return
        // The instant path runs even when the state does not change, which also snaps wings that
        // are halfway through an animation back into place.
        if (!animate) {
            wingsVisible = visible
            resetWingsPosition(visible)
            if (visible) scheduleWingsHide()
            else host.videoControls.wingsHost.removeCallbacks(wingsAutoHide)
            Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=wings instant visible=$visible reason=$reason")
            return
        }

        // If the target matches the current state, no animation runs; a repeated show only extends
        // the timer.
        if (visible != wingsVisible) {
            wingsVisible = visible
            val left = holder.leftWing
            val right = holder.rightWing

            // In-flight animations are cancelled, so a reversal starts from the wings' current
            // offset and alpha.
            left.animate().cancel()
            right.animate().cancel()

            // 屏外起点：至少 80dp
            val leftWidth = left.width.toFloat()
            // Off-screen distance is the wing width with a floor of 80dp. A GONE wing with width 0
            // at density 3 therefore uses 240 px: -240 on the left and +240 on the right.
            val leftMin = left.resources.displayMetrics.density * 80f
            val leftStart = -(if (leftWidth < leftMin) leftMin else leftWidth)
            var rightStart = right.width.toFloat()
            val rightMin = right.resources.displayMetrics.density * 80f
            if (rightStart < rightMin) {
                rightStart = rightMin
            }
            val interpolator = wingInterpolator
            // Showing starts each wing off-screen at alpha 0 and animates it to offset 0 and alpha
            // 1.
            if (visible) {
                left.visibility = View.VISIBLE
                right.visibility = View.VISIBLE
                // 从屏外边缘滑入
                left.translationX = leftStart
                right.translationX = rightStart
                left.alpha = 0f
                right.alpha = 0f
                left.animate().translationX(0f).alpha(1f).setDuration(420L).setInterpolator(interpolator).start()
                right.animate().translationX(0f).alpha(1f).setDuration(420L).setInterpolator(interpolator).start()
                // The auto-hide is restarted when a show starts, not when it ends.
                scheduleWingsHide()
            } else {
                // Hiding slides back to the same off-screen offsets. The end action sets GONE only
                // if no show has come after this hide.
                left.animate().translationX(leftStart).alpha(0f).setDuration(420L).setInterpolator(interpolator)
                    .withEndAction { if (!wingsVisible) left.visibility = View.GONE }
                    .start()
                right.animate().translationX(rightStart).alpha(0f).setDuration(420L).setInterpolator(interpolator)
                    .withEndAction { if (!wingsVisible) right.visibility = View.GONE }
                    .start()
                // Dropping the pending hide also prevents a second hide from running after this
                // one.
                host.videoControls.wingsHost.removeCallbacks(wingsAutoHide)
            }
            Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=wings animate visible=$visible reason=$reason")
            return
        }
        // Same visible target: the five-second timer restarts.
        if (visible) scheduleWingsHide()
    }

    /** 折叠中 5s 后自动隐藏两翼。 */
    fun scheduleWingsHide() {
        // Removing first means at most one auto-hide is pending at a time.
        val wingsHost = host.videoControls.wingsHost
        wingsHost.removeCallbacks(wingsAutoHide)
        // The callback stays removed even when the fold is inactive, so leaving the fold also
        // cancels any pending hide.
        if (!host.playerViewModel.foldActive) return
        host.videoControls.wingsHost.postDelayed(wingsAutoHide, 5000L)
    }

    /**
     * Cancels any wing animation and places both wings at offset 0 and alpha 1, then sets their
     * visibility straight to the target.
     */
    fun resetWingsPosition(visible: Boolean) {
        val holder = views ?: return
        val right = holder.rightWing
        val left = holder.leftWing
        // Cancelling also drops any pending end action from an earlier hide, so it cannot set a
        // wing GONE later.
        left.animate().cancel()
        right.animate().cancel()
        left.translationX = 0f
        right.translationX = 0f
        left.alpha = 1f
        right.alpha = 1f
        left.visibility = if (visible) View.VISIBLE else View.GONE
        right.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // -------------------------------------------------------------------------
    // GPS 卡与 gpsMapView reparent
    // -------------------------------------------------------------------------

    /** visible 时把地图 reparent 进折叠 GPS 卡（一次）；否则关 GPS 卡。 */
    fun syncGpsCard(reason: String, visible: Boolean) {
        // Does nothing until views are bound. When visible, the map is moved into the GPS slot
        // once; otherwise only the card is hidden.
        val holder = views ?: return
        val card = holder.gpsCard
        // This path never shows the card; centerCards does that, which is why the log below
        // records deferShow when the card is still hidden.
        if (visible) {
            // The move happens once per fold, guarded by gpsInFold, with the same reparenting flag
            // and finally-end as restorePortrait.
            if (!gpsInFold) {
                val map = host.videoControls.gpsMapView
                map.reparenting = true
                Logger.log(0x3, "GpsTraceMapEmbed", "beginSafeReparent")
                try {
                    reparentView(map, holder.gpsSlot)
                } finally {
                    map.endSafeReparent()
                }
                // The map is made visible and set to MATCH_PARENT, so it fills the GPS slot.
                map.visibility = View.VISIBLE
                (map.layoutParams as FrameLayout.LayoutParams).apply {
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                    height = FrameLayout.LayoutParams.MATCH_PARENT
                    map.layoutParams = this
                }
                gpsInFold = true
                Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=gpsReparent \u2192foldShell")
            }
        } else {
            // Hiding leaves the map in the fold slot and gpsInFold true; only restorePortrait
            // moves it back.
            card.visibility = View.GONE
        }
        // Read after the possible move, so the log shows the map's visibility after this sync.
        val embedVisible = host.videoControls.gpsMapView.visibility == View.VISIBLE
        Logger.log(0x4, "FoldPortrait", "[Fold\u9a8c] step=gpsCardSync visible=$visible reason=$reason gpsInFold=$gpsInFold embedVis=$embedVisible cardVis=${card.visibility == View.VISIBLE} deferShow=${visible && card.visibility != View.VISIBLE}")
    }
}
