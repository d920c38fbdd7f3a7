/*
 * Builds and holds the video player's control views for one orientation. On construction it first
 * gives map SDK privacy consent and initializes the SDK if needed. It then inflates either the
 * landscape or the portrait layout into the parent BaseMediaControl, replacing whatever that
 * parent held, and caches each control it finds by id. Callers then show and hide parts through
 * setViewShowState, attach one shared click listener to the cached buttons, and in portrait may
 * embed a map panel. The view fields are reassigned on every layout switch, so a listener set
 * before a switch is not attached to the new buttons until setOnClickListener is called again.
 */
package com.lornenex.pro.dvr.app.widget.video.container

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapsdkplatform.comapi.Initializer
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.LayoutVideoPlayerLandBinding
import com.lornenex.pro.dvr.app.databinding.LayoutVideoPlayerPortraitBinding
import com.lornenex.pro.dvr.app.widget.video.BaseMediaControl
import com.lornenex.pro.dvr.app.widget.video.ThumbnailImageView
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.widget.AppToolbar

data class MediaViewContainer(
    private val parentView: BaseMediaControl,
    private val viewType: Int
) {
    /**
     * Main-looper handler used only to post and cancel the thumbnail hide task.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Read-only alias of thumbnailView; it is null when the current layout has no iv_thumbnail.
     */
    public val thumbnailImageView: ThumbnailImageView? get() = thumbnailView
    var toolbar: AppToolbar? = null
        private set
    private var btnChangeScreen: ImageButton? = null //全屏目标view
    var bottomContainerView: ConstraintLayout? = null //底部框容器
    private var btnStart: ImageButton? = null // 开始
    var progressBar: SeekBar? = null // 进度
    var totalTime: TextView? = null // 总时间
    var currentTime: TextView? = null // 当前时间
    private var loadingView: ProgressBar? = null // 加载中view
    public var mapViewParentView: FrameLayout? = null
    private var mListIsInit: Boolean = false
    private var topControlView: LinearLayout? = null // 顶部框容器
    private var titleView: TextView? = null
    private var btnBack: ImageView? = null
    var coverImageView: AppCompatImageView? = null
    private var thumbnailParent: RelativeLayout? = null
    var thumbnailView: ThumbnailImageView? = null
    var textureViewContainer: ViewGroup? = null // 渲染器容器,用于添加TextureView
    private var videoContainer: ConstraintLayout? = null
    private var onClickListener: View.OnClickListener? = null //控件点击监听
    /**
     * Read-only alias of coverImageView.
     */
    val pauseCoverImageView: AppCompatImageView? get() {
        return coverImageView
    }

    companion object {
        private const val TAG: String = "MediaViewContainer"
        public const val VIEW_TYPE_PORTRAIT: Int = 0
        /**
         * Any viewType other than this value, VIEW_TYPE_PORTRAIT included, selects the portrait
         * layout in init.
         */
        public const val VIEW_TYPE_16_9_FULL_SCREEN: Int = 2
    }

    /**
     * Inflated once without a parent and then reused, so switching back to portrait re-adds the
     * same root view instead of a new one.
     */
    private val playerPortraitViewBinding: LayoutVideoPlayerPortraitBinding by lazy {
        LayoutVideoPlayerPortraitBinding.inflate(LayoutInflater.from(parentView.context))
    }
    private val playerLandViewBinding: LayoutVideoPlayerLandBinding by lazy {
        LayoutVideoPlayerLandBinding.inflate(LayoutInflater.from(parentView.context))
    }

    /**
     * The map SDK is prepared before either layout is inflated.
     */
    init {
        initMap()
        if (viewType == VIEW_TYPE_16_9_FULL_SCREEN) {
            showLandFullScreenView()
        } else {
            showPortraitView()
        }
    }

    /**
     * Pads the view by the left, right and bottom system bar insets but forces top padding to 0;
     * the insets are returned unconsumed, so children still receive them.
     */
    @SuppressLint("RestrictedApi")
    private fun applyWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBarsInsets.left,
                0,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            insets
        }
    }

    /** 缩略图 start */
    fun showThumbnail() {
        setViewShowState(thumbnailParent, View.VISIBLE)
    }


    /**
     * Hides rather than loads: with isAutoHide the thumbnail goes after 200 ms, otherwise after a
     * 0 ms post, which still runs on a later main-loop turn.
     */
    fun hideThumbnail(isAutoHide: Boolean = true) {
        startLoadThumbnail(isAutoHide)
    }

    private val mThumbnailHideTask: Runnable = Runnable {
        setViewShowState(thumbnailParent, View.GONE)
    }

    private fun cancelLoadThumbnail() {
        mHandler.removeCallbacks(mThumbnailHideTask)
    }

    /**
     * Cancelling first keeps at most one pending hide, so rapid calls restart the delay instead of
     * stacking.
     */
    private fun startLoadThumbnail(isAutoHide: Boolean) {
        cancelLoadThumbnail()
        mHandler.postDelayed(mThumbnailHideTask, if (isAutoHide) 200L else 0L)
    }
    /** 缩略图 end */

    /** 控制视图start */
    fun showTopControlView() {
        setViewShowState(topControlView, View.VISIBLE)
    }

    /**
     * INVISIBLE keeps the top bar's space in the layout, while the bottom bar uses GONE and gives
     * up its space.
     */
    fun hideTopControlView() {
        setViewShowState(topControlView, View.INVISIBLE)
    }

    fun hideBottomControlView() {
        setViewShowState(bottomContainerView, View.GONE)
    }

    fun showBottomControlView() {
        setViewShowState(bottomContainerView, View.VISIBLE)
    }

    /** 控制视图end */
    fun setPlayStateImg(id: Int) {
        btnStart?.setImageResource(id)
    }

    private fun initClickListener() {
        // The clicked navigation view's id is rewritten to R.id.back before forwarding, so the
        // shared listener can handle it like the back button.
        toolbar?.setNavigationOnClickListener {
            it.setId(R.id.back)
            onClickListener?.onClick(it)
        }
        // Attaches whatever listener is stored now; a null listener clears these handlers.
        btnBack?.setOnClickListener(onClickListener)
        btnChangeScreen?.setOnClickListener(onClickListener)
        btnStart?.setOnClickListener(onClickListener)
    }

    /**
     * Each findViewById returns null when the current layout lacks that id, so any of these fields
     * can be null in one orientation.
     */
    private fun initView(binding: ViewBinding) {
        parentView.removeAllViews()
        parentView.addView(binding.root)
        binding.root.findViewById<View>(R.id.surface_container)
        textureViewContainer =
            binding.root.findViewById<ViewGroup>(R.id.surface_container)
        topControlView = binding.root.findViewById<LinearLayout>(R.id.top_control)
        toolbar = binding.root.findViewById<AppToolbar?>(R.id.toolbar)
        btnBack = binding.root.findViewById<ImageView?>(R.id.back)
        titleView = binding.root.findViewById<TextView?>(R.id.title)
        loadingView = binding.root.findViewById<ProgressBar?>(R.id.loading)
        thumbnailParent = binding.root.findViewById<RelativeLayout?>(R.id.thumb_parent_view)
        thumbnailView = binding.root.findViewById<ThumbnailImageView?>(R.id.iv_thumbnail)
        btnChangeScreen = binding.root.findViewById<ImageButton>(R.id.fullscreen)
        btnStart = binding.root.findViewById<ImageButton?>(R.id.start)
        progressBar = binding.root.findViewById<SeekBar?>(R.id.progress)
        totalTime = binding.root.findViewById<TextView?>(R.id.total)
        currentTime = binding.root.findViewById<TextView?>(R.id.current)
        bottomContainerView = binding.root.findViewById<ConstraintLayout?>(R.id.layout_bottom)
        coverImageView = binding.root.findViewById<AppCompatImageView?>(R.id.iv_pause_cover)
        // Only portrait sets videoContainer, mapViewParentView and insets; after a switch to
        // landscape those two fields still point at the portrait views.
        if (binding is LayoutVideoPlayerPortraitBinding) {
            videoContainer = binding.root.findViewById<ConstraintLayout?>(R.id.fl_video_container)
            mapViewParentView = binding.root.findViewById<FrameLayout?>(R.id.fl_map_content)
            val videoContentView = binding.root.findViewById<LinearLayout?>(R.id.ll_video_parent_content)
            // When ll_video_parent_content is missing, the bottom bar receives the system bar
            // padding instead.
            if (videoContentView != null) {
                applyWindowInsets(videoContentView) //系统栏间距
            } else {
                bottomContainerView?.let { applyWindowInsets(it) } //系统栏间距
            }
        }
        mListIsInit = false
    }

    /**
     * 设置loading是否显示
     */
    fun showLoading() {
        setViewShowState(loadingView, View.VISIBLE)
    }

    fun hideLoading() {
        setViewShowState(loadingView, View.GONE)
    }

    fun showPortraitView() {
        initView(playerPortraitViewBinding)
    }

    fun showLandFullScreenView() {
        initView(playerLandViewBinding)
    }

    /**
     * Consent is set before initialize, and both steps are skipped when already done, so building
     * many containers initializes the SDK once.
     */
    private fun initMap() {
        val agree = Initializer.isAgreePrivacyMode()
        if (!agree) {
            SDKInitializer.setAgreePrivacy(BaseUtils.getContext(), true)
        }
        val init = Initializer.isInitialized()
        if (!init) {
            SDKInitializer.initialize(BaseUtils.getContext())
        }
    }

    /**
     * A FrameLayout with children makes the video container wrap content and shows the map panel;
     * an empty one lets the video fill its parent and hides the panel. flMapContentView is added
     * in both cases and must not already have a parent, or addView throws.
     */
    fun addMapView(flMapContentView: FrameLayout) {
        // Clears earlier map content so only the new frame remains.
        mapViewParentView?.removeAllViews()
        val layoutParams = videoContainer?.layoutParams
        if (flMapContentView.childCount > 0) {
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mapViewParentView?.visibility = View.VISIBLE
        } else {
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            mapViewParentView?.visibility = View.GONE
        }
        videoContainer?.setLayoutParams(layoutParams)
        mapViewParentView?.addView(flMapContentView)
    }

    fun setViewShowState(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    fun loadTitle(videoName: String) {
        titleView?.text = videoName
    }

    /**
     * The listener is attached right away, but only to the views of the layout currently shown.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        this.onClickListener = listener
        initClickListener()
    }

    /**
     * Clears only the rendering surfaces in the texture container; the inflated layout stays in
     * place.
     */
    fun removeAllViews() {
        if ((textureViewContainer?.childCount ?: 0) > 0) textureViewContainer?.removeAllViews()
    }
}
