/*
 * Shows a video's GPS trace on an embedded map, with a spinner, a status text and a map-switch
 * button layered over the map. Setting videoPath or attaching to a window calls reloadTrace.
 * reloadTrace takes a ready trace from GpsTraceCache or loads one on the coroutine scope, then
 * calls refreshOverlay. refreshOverlay picks the busy, empty/error or map state, and mounts a
 * renderer through mountRenderer when the trace can be drawn. Picking a provider in MapSwitcher
 * persists it and remounts. The reparenting flag keeps the renderer and scope alive across one
 * detach until endSafeReparent clears it.
 */
package com.lornenex.ucam.feature.map.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.lornenex.ucam.feature.map.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.GeneralUtils
import unnamed.GpsTrace
import unnamed.GpsTraceCache
import unnamed.Logger2
import unnamed.MapProvider
import unnamed.MapProviderRegistry
import unnamed.MapSwitcher
import unnamed.PlaybackView
import unnamed.ConfigConstants
import unnamed.TraceStatus

class GpsTraceMapEmbedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on attach and cancelled and nulled on a full detach. Main.immediate lets the load
     * coroutine touch views directly, and SupervisorJob keeps a failed child from cancelling the
     * scope.
     */
    private var scope: CoroutineScope? = null
    private var loadJob: Job? = null

    var videoPath = ""
        set(value) {
            // Assigning the same path again does not restart loading.
            if (value == field) return
            field = value
            reloadTrace()
        }
    internal var trace = GpsTrace()
    internal var loading = false
    var playTimeMs: Long = 0L
        set(value) {
            field = value
            // Without a renderer the value is only kept; mountRenderer and refreshOverlay apply it
            // later through seekTo.
            renderer?.seekTo(value)
        }

    /** 换父期间为 true：detach 时保留 renderer */
    var reparenting = false

    /**
     * refreshOverlay re-reads this from selectMapTraceProvider whenever it has to mount without an
     * existing renderer.
     */
    @JvmField var provider = GeneralUtils.selectMapTraceProvider(context)
    private var renderer: PlaybackView? = null

    /** 用户手动切换后若实际渲染不可用，标记以便 refreshOverlay 显示错误提示 */
    @JvmField var providerRejected = false

    @JvmField val mapHost: FrameLayout
    private val progressBar: ProgressBar
    private val overlayText: TextView
    private val switchButton: ImageButton
    val providerPopup: MapSwitcher

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A scope that survived a reparenting detach is reused.
        if (scope == null) {
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
        val providerLabel = MapProviderRegistry.find(provider)?.label ?: provider.name
        Logger2.log(Log.INFO,
            "GpsTraceMapEmbed",
            "内嵌地图容器出现 provider=" + providerLabel + " videoPath=" + videoPath)
        // After a reparent, a cached trace goes straight to refreshOverlay, which reuses the kept
        // renderer instead of mounting a new one.
        reloadTrace()
        renderer?.onResume()
    }

    override fun onDetachedFromWindow() {
        // The popup is hidden and the renderer paused on every detach, reparenting or not.
        providerPopup.hide()
        renderer?.onPause()
        if (reparenting) {
            Logger2.log(Log.DEBUG, "GpsTraceMapEmbed", "内嵌地图容器换父 detach（保留 renderer）")
            super.onDetachedFromWindow()
            return
        }
        // The pending load is cancelled and the scope set to null, so the next attach builds a
        // fresh scope and reloads.
        loadJob?.cancel()
        releaseRenderer()
        scope?.cancel()
        scope = null
        Logger2.log(Log.DEBUG, "GpsTraceMapEmbed", "内嵌地图容器销毁")
        super.onDetachedFromWindow()
    }

    private fun reloadTrace() {
        val currentPath = videoPath
        // An empty path clears the trace, the rejection flag, the renderer and the map views, and
        // shows the no-data text.
        if (currentPath.isEmpty()) {
            loading = false
            providerRejected = false
            trace = GpsTrace()
            progressBar.visibility = GONE
            overlayText.visibility = VISIBLE
            overlayText.setText(R.string.map_gps_no_data)
            setSwitchButtonVisible(false)
            providerPopup.hide()
            releaseRenderer()
            mapHost.removeAllViews()
            return
        }
        // 缓存键去掉 file:// 前缀
        val cacheKey = if (currentPath.isNotEmpty() && currentPath.startsWith("file://")) currentPath.substring(7) else currentPath
        val cached = GpsTraceCache.getInstance().cache[cacheKey]
        // An entry that is still PARSING counts as a miss and falls through to an async load; a
        // hit is prepared before use.
        if (cached != null && cached.state != TraceStatus.PARSING) {
            cached.prepare()
            trace = cached
            loading = false
            Logger2.log(Log.INFO,
                "GpsTraceMapEmbed",
                "内嵌地图容器命中内存缓存，跳过异步加载" + " state=" + cached.state + " 点数=" + cached.points.size + " 可绘制=" + cached.isRenderable)
            refreshOverlay()
            return
        }
        if (currentPath.isEmpty()) {
            Logger2.log(Log.WARN, "GpsTraceMapEmbed", "videoPath 为空，跳过 GPS 轨迹加载")
            trace = GpsTrace()
            loading = false
            refreshOverlay()
            return
        }
        loading = true
        // With loading set, refreshOverlay shows the spinner and hides the switch button until the
        // load ends.
        refreshOverlay()

        val appCtx = context.applicationContext
        // Only the latest path's load may finish; an earlier one is cancelled.
        loadJob?.cancel()
        // While detached there is no scope, so the view stays in the loading state until attach
        // calls reloadTrace again.
        val currentScope = scope ?: return
        loadJob = currentScope.launch {
            val loaded = GpsTrace.loadCached(appCtx, currentPath)
            // The result is dropped if videoPath changed while loading.
            if (videoPath != currentPath) return@launch
            trace = loaded
            loading = false
            Logger2.log(Log.INFO,
                "GpsTraceMapEmbed",
                "GPS 异步加载结束" + " path=" + currentPath + " state=" + loaded.state + " 点数=" + loaded.points.size + " 可绘制=" + loaded.isRenderable)
            refreshOverlay()
        }
    }

    /** 按轨迹忙/闲更新加载层、切换按钮与地图视口 */
    fun refreshOverlay() {
        // Busy takes priority. Empty means not busy and not renderable, and the error state comes
        // from a rejected provider.
        val traceBusy = loading || trace.state === TraceStatus.PARSING
        val traceEmpty = !traceBusy && !trace.isRenderable
        val showError = providerRejected
        progressBar.visibility = if (traceBusy) VISIBLE else GONE

        when {
            traceBusy -> {
                overlayText.visibility = VISIBLE
                overlayText.setText(R.string.map_gps_loading)
                setSwitchButtonVisible(false)
                providerPopup.hide()
            }

            // With providerRejected true and a drawable trace, the text reads provider-unavailable
            // and the switch button stays so another provider can be picked. With no drawable
            // trace, the text reads no-data and the button is hidden.
            traceEmpty || showError -> {
                overlayText.visibility = VISIBLE
                overlayText.setText(
                    if (showError && !traceEmpty) R.string.map_provider_unavailable
                    else R.string.map_gps_no_data
                )
                releaseRenderer()
                mapHost.removeAllViews()
                setSwitchButtonVisible(showError && !traceEmpty)
                if (!(showError && !traceEmpty)) providerPopup.hide()
            }

            else -> {
                overlayText.visibility = GONE
                // 从错误态恢复：确保 renderer 重新挂载
                if (trace.isRenderable && !loading && !providerRejected) {
                    // An existing renderer gets the current trace and time; otherwise a renderer
                    // is mounted for the freshly selected provider.
                    val r = renderer
                    if (r != null) {
                        r.setCallback(trace)
                        r.seekTo(playTimeMs)
                    } else {
                        provider = GeneralUtils.selectMapTraceProvider(context)
                        mountRenderer()
                    }
                }
                setSwitchButtonVisible(true)
            }
        }
    }

    /** 切换按钮：可见后抬到 mapHost 之上 */
    private fun setSwitchButtonVisible(visible: Boolean) {
        switchButton.visibility = if (visible) VISIBLE else GONE
        if (visible) {
            // A newly added map view would otherwise cover the button. An open switcher overlay is
            // raised above the button, and its popup above the overlay.
            switchButton.bringToFront()
            // Only when the switcher is open does the overlay-then-popup order need restoring.
            if (providerPopup.popup.visibility == VISIBLE) {
                findViewById<View>(R.id.change_map_overlay).bringToFront()
                providerPopup.popup.bringToFront()
            }
        }
    }

    /** 挂载或替换当前 [provider] 的渲染器 */
    private fun mountRenderer() {
        // The old renderer is released before its view is removed from mapHost.
        releaseRenderer()
        mapHost.removeAllViews()
        val kind = provider
        val providerLabel = MapProviderRegistry.find(kind)?.label ?: kind.name
        Logger2.log(Log.INFO, "GpsTraceMapEmbed", "挂载地图 provider=$providerLabel")
        // An unregistered provider throws IllegalStateException here.
        val info = MapProviderRegistry.find(kind) ?: error("未注册图商 provider=$kind")
        val label = info.label
        val available = info.isAvailable(context)
        Logger2.log(Log.INFO, "MapTraceRendererFactory", "工厂步骤：创建渲染器 kind=$kind label=$label available=$available")
        val newRenderer = info.createRenderer(context) {
            // 渲染器加载失败：仍是当前图商则标记不可用并清除渲染器
            if (provider === kind) {
                Logger2.log(Log.WARN, "GpsTraceMapEmbed", "内嵌图商不可用 provider=$kind")
                // Setting providerRejected makes refreshOverlay show the unavailable message and
                // keep the switch button.
                providerRejected = true
                releaseRenderer()
                mapHost.removeAllViews()
                refreshOverlay()
            }
        }
        renderer = newRenderer
        mapHost.addView(
            newRenderer.getView(),
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER),
        )
        newRenderer.seekTo(playTimeMs)
        newRenderer.setCallback(trace)
        newRenderer.onResume()
        // The map view added above would otherwise cover the button.
        switchButton.bringToFront()
        if (providerPopup.popup.visibility == VISIBLE) {
            findViewById<View>(R.id.change_map_overlay).bringToFront()
        }
    }

    /**
     * Callable with no renderer; it then only leaves the field null.
     */
    fun releaseRenderer() {
        renderer?.release()
        renderer = null
    }

    private fun onProviderPicked(newProvider: MapProvider) {
        providerPopup.hide()
        // Re-picking a rejected provider is not skipped, so it gets another mount attempt.
        if (newProvider == provider && renderer != null && !providerRejected) {
            Logger2.log(Log.DEBUG, "GpsTraceMapEmbed", "图商未变化，跳过 remount provider=$newProvider")
            return
        }
        val providerLabel = MapProviderRegistry.find(newProvider)?.label ?: newProvider.name
        Logger2.log(Log.INFO, "GpsTraceMapEmbed", "用户切换图商 → $providerLabel")
        // The choice is saved under "playback_map_provider" in the "map_trace" store.
        ConfigConstants.store("map_trace").encode("playback_map_provider", newProvider.name)
        Logger2.log(Log.INFO, "MapTracePrefs", "保存图商偏好 provider=$newProvider")
        // The flag is cleared before mounting so the next refreshOverlay does not show the error
        // state.
        providerRejected = false
        provider = newProvider
        // If the trace is not ready, refreshOverlay shows the spinner or the no-data text, and
        // mounting waits for the load to finish.
        if (trace.isRenderable && !loading) {
            mountRenderer()
            setSwitchButtonVisible(true)
        } else {
            refreshOverlay()
        }
    }

    /** 开放给外部：标记换父完成 */
    fun endSafeReparent() {
        // Callers set reparenting to true before moving the view; clearing it here makes the next
        // detach a full teardown.
        reparenting = false
        Logger2.log(Log.DEBUG, "GpsTraceMapEmbed", "endSafeReparent attached=" + isAttachedToWindow)
    }

    init {
        // The layout is inflated into this view, so the findViewById calls below resolve its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_gps_trace_map_embed, this, true)
        mapHost = findViewById(R.id.map_host)
        progressBar = findViewById(R.id.progress_loading)
        overlayText = findViewById(R.id.tv_overlay)
        switchButton = findViewById(R.id.btn_change_map)

        setBackgroundColor(context.getColor(R.color.map_embed_bg))

        val overlay = findViewById<View>(R.id.change_map_overlay)
        val popup = findViewById<LinearLayout>(R.id.change_map_popup)
        // MapSwitcher reports picks through onProviderPicked; the button only toggles it.
        providerPopup = MapSwitcher(context, overlay, popup, ::onProviderPicked)

        switchButton.setOnClickListener { v: View? -> providerPopup.toggle() }
    }
}
