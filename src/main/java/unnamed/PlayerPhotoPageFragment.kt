/*
 * Shows one photo in a zoomable page, drawing a quick preview after the view is created and the
 * full image once the page resumes. The view model holds the file id, the matched params, and two
 * ids, boundId and requestedId, that decide whether a phase is skipped. loadImage checks those ids
 * and the layout state, then loadReady works out the source, the thumbnail URL and any cached
 * files, and hands them to DeviceImageLoader. Destroying the view clears the Glide request and
 * both ids, so a new view loads again.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lornenex.core.widget.zoom.ZoomLayout
import com.lornenex.ucam.feature.player.R
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import java.io.File

/**
 * 单张照片分页：先出预览，再加载原图。
 *
 * 加载阶段（[LoadPhase]）：
 * - [onViewCreated] → [LoadPhase.PREVIEW]：优先使用已缓存的原图或缩略图，否则直接使用源地址
 * - [onResume] → [LoadPhase.FULL]：加载原图
 *
 * 预览/原图加载一律经 [DeviceImageLoader]。
 */
class PlayerPhotoPageFragment : BaseViewModelFragment<PlayerPhotoPageBinding, PhotoPageState>() {

    private val tag = "PlayerPhotoPageFragment"

    override val logTag: String get() = tag

    /**
     * The id from the arguments goes into the view model before any logging or loading, so fileId
     * reads it from there afterwards. A missing argument gives an empty id, and loadImage then
     * skips.
     */
    override fun onViewCreated(view: View) {
        val id = arguments?.getString("file_id").orEmpty()
        viewModel.fileIdMutable.value = id
        Logger2.trace("setFileId id=$id", viewModel.tracer)
        Logger2.log(Log.DEBUG, tag, "initView id=$fileId resumed=$isResumed")
        bindZoom()
        // 推迟到本页视图 post 之后再加载预览
        view.post { loadImage(LoadPhase.PREVIEW) }
    }

    /**
     * Both ids are cleared because the view model outlives the view. Otherwise the requestedId
     * check in loadImage would block the FULL load on a recreated view. The Glide clear is wrapped
     * in runCatching so a failure there does not stop the reset.
     */
    override fun onDestroyView() {
        if (view != null) {
            binding.photoZoomHost.setOnHorizontalEdgeNavigateListener(null)
        }
        val img = binding.ivPhoto
        runCatching { Glide.with(img).clear(img) }
        val st = viewModel
        st.boundId = null
        st.requestedId = null
        Logger2.trace("invalidateBound", st.tracer)
        Logger2.log(Log.DEBUG, tag, "onDestroyView invalidateBound id=$fileId")
        super.onDestroyView()
    }

    override fun onPause() {
        if (view != null) {
            val host = binding.photoZoomHost
            // Posted to the next frame, and run only if the host is still attached, so a page
            // paused mid-detach is left alone.
            host.post { if (host.isAttachedToWindow) host.resetZoom(false) }
            Logger2.log(Log.DEBUG, tag, "onPause resetZoom id=$fileId")
        }
        super.onPause()
    }

    /**
     * Runs on every resume. The requestedId check in loadImage stops repeated full loads for the
     * same id.
     */
    override fun onResume() {
        super.onResume()
        Logger2.log(Log.INFO, tag, "onResume → FULL id=$fileId")
        loadImage(LoadPhase.FULL)
    }

    private fun bindZoom() {
        binding.photoZoomHost.apply {
            setClampToDisplayedDrawable(true)
            setOnHorizontalEdgeNavigateListener(FragHoriEndClaimHandler(this@PlayerPhotoPageFragment))
            Logger2.log(
                Log.DEBUG,
                this@PlayerPhotoPageFragment.tag,
                "bindZoom clampDrawable+edgeNavigate id=${this@PlayerPhotoPageFragment.fileId}",
            )
        }
    }

    fun loadImage(phase: LoadPhase) {
        if (!isAdded || view == null) return
        val fileId = this.fileId
        if (fileId.isEmpty()) {
            Logger2.log(Log.WARN, tag, "load skip: empty fileId phase=$phase")
            return
        }
        // Params come from the host activity's list, and the first entry with a matching fileId
        // wins. If the host is not a PlayerPhotoActivity or has no match, nothing loads.
        val p = (activity as? PlayerPhotoActivity)
            ?.vm
            ?.params
            ?.firstOrNull { it.fileId == this.fileId }
        if (p == null) {
            Logger2.log(Log.WARN, tag, "no params for id=$fileId phase=$phase")
            return
        }
        viewModel.paramsMutable.value = p

        // Taken before any request so later steps judge by what the view showed when the load was
        // asked for.
        val hasDrawable = binding.ivPhoto.drawable != null
        when (phase) {
            LoadPhase.PREVIEW -> {
                // 已 resumed 时由 FULL 阶段负责加载，跳过预览
                if (isResumed) {
                    Logger2.log(Log.DEBUG, tag, "load skip PREVIEW: already resumed id=$fileId")
                    return
                }
                val st = viewModel
                // 已绑定（预览或原图）且已有图时不再重复预览
                if ((st.boundId == fileId || st.requestedId == fileId) && hasDrawable) {
                    Logger2.log(Log.DEBUG, tag, "load skip PREVIEW: already bound id=$fileId hasDrawable=$hasDrawable")
                    return
                }
            }

            LoadPhase.FULL -> {
                // Skipped whenever this id was already requested, even if no drawable has appeared
                // yet.
                if (viewModel.requestedId == fileId) {
                    Logger2.log(Log.DEBUG, tag, "load skip FULL: already requested id=$fileId hasDrawable=$hasDrawable")
                    return
                }
            }
        }

        val img = binding.ivPhoto
        // If the ImageView has no size yet, PhotoLayoutLoader is registered with the same
        // arguments and the load waits for layout.
        if (!img.isLaidOut || img.isLayoutRequested) {
            img.addOnLayoutChangeListener(PhotoLayoutLoader(this, p, phase, fileId, hasDrawable))
            return
        }

        // Rechecked because the fragment may have been detached since the first guard.
        if (!isAdded) return

        loadReady(p, fileId, phase, hasDrawable)
    }

    private fun loadReady(p: PlayerParams, fileId: String, phase: LoadPhase, hasDrawable: Boolean) {
        // A local file counts only if fileName is not blank and names an existing regular file.
        val rawAny = p.fileName?.takeIf { it.isNotBlank() }?.let { File(it) }?.takeIf { it.isFile }
        val urlStr = p.url.takeIf { it.isNotBlank() }

        // Remote params go through resolveSource and local ones through pickSource. The result may
        // be null, a File or a String, as handled below.
        val source = if (p.remote) {
            DeviceImageLoader.resolveSource(urlStr, rawAny)
        } else {
            DeviceImageLoader.pickSource(urlStr, rawAny)
        }
        val thumbUrl = if (urlStr != null && urlStr.startsWith("http", ignoreCase = true)) {
            val trimmed = urlStr.trim()
            val converted = if (trimmed.isEmpty()) {
                ""
            } else {
                // 海思设备与其他设备的缩略图地址规则不同
                val converter = if (DevicePlatformRegistry.platform == "hisi") HisiThumbnailUrls else DefaultThumbnailUrls
                converter.toThumbnailUrl(trimmed)
            }
            converted.takeIf { it.isNotBlank() }
        } else {
            null
        }
        // Loads are tied to the activity while attached, otherwise to the fragment.
        val loadOwner = activity ?: this
        val thumbCached = thumbUrl?.let(DeviceImageLoader::getCachedFile)
        // A File source counts as cached while it still exists. A String is looked up in the
        // loader's cache, and any other type has no cached copy.
        val fullCached = when (source) {
            is File -> source.takeIf { it.isFile }
            is String -> DeviceImageLoader.getCachedFile(source)
            else -> null
        }
        Logger2.log(
            Log.DEBUG,
            tag,
            "loadReady phase=$phase id=$fileId remote=${p.remote} iv=${binding.ivPhoto.width}x${binding.ivPhoto.height} " +
                "source=${describeSource(source)} thumb=${describeSource(thumbUrl)} " +
                "thumbCache=${thumbCached != null} fullCache=${fullCached != null} hasDrawable=$hasDrawable",
        )

        when (phase) {
            LoadPhase.PREVIEW -> {
                // Priority is the cached full image, then the cached thumbnail, then the raw
                // source. With nothing cached and a URL source, the preview loads that URL
                // directly.
                val previewSrc = fullCached ?: thumbCached ?: source
                if (previewSrc == null) {
                    Logger2.log(Log.WARN, tag, "loadPreview fail: no source id=$fileId")
                    return
                }
                // Only boundId is set, so the later FULL phase still runs. A repeated PREVIEW
                // skips once a drawable exists.
                viewModel.boundId = fileId
                Logger2.trace("markPreviewBound id=$fileId", viewModel.tracer)
                Logger2.log(Log.INFO, tag, "loadPreview cacheOnly id=$fileId src=${describeSource(previewSrc)}")
                DeviceImageLoader.loadImage(loadOwner, previewSrc, binding.ivPhoto, LoadOptions(onLoaded = null))
                logDrawableState("afterPreview")
            }

            LoadPhase.FULL -> {
                if (source == null) {
                    Logger2.log(Log.WARN, tag, "loadFull fail: no source id=$fileId")
                    return
                }
                val st = viewModel
                // Both ids are set before the request, so later FULL calls skip, and PREVIEW calls
                // skip once a drawable exists.
                st.boundId = fileId
                st.requestedId = fileId
                Logger2.trace("markFullBound id=$fileId", st.tracer)
                loadFullImage(loadOwner, thumbCached, thumbUrl, fullCached, source, binding.ivPhoto)
                logDrawableState("afterFullRequest")
            }
        }
    }

    fun loadFullImage(
        owner: Any?,
        thumbCached: File?,
        thumbUrl: String?,
        fullCached: File?,
        fullSource: Any,
        imageView: ImageView,
    ) {
        // A cached full image loads straight away. An empty view gets a thumbnail first if one is
        // known, then the full load. A view that already shows something gets only the full load.
        when {
            fullCached != null -> {
                Logger2.log(Log.INFO, tag, "loadFull skipThumb → real id=$fileId src=${describeSource(fullCached)}")
                DeviceImageLoader.load(owner, fullCached, imageView)
            }

            imageView.drawable == null -> {
                // A cached thumbnail file is preferred over its URL.
                val preview: Any? = thumbCached ?: thumbUrl
                if (preview != null) {
                    Logger2.log(Log.INFO, tag, "loadFull previewThenDownload id=$fileId src=${describeSource(preview)}")
                    DeviceImageLoader.loadImage(owner, preview, imageView, LoadOptions(onLoaded = null))
                }
                Logger2.log(Log.INFO, tag, "loadFull download id=$fileId src=${describeSource(fullSource)}")
                DeviceImageLoader.load(owner, fullSource, imageView)
            }

            else -> {
                Logger2.log(Log.DEBUG, tag, "loadFull keepPreview id=$fileId → download full only")
                Logger2.log(Log.INFO, tag, "loadFull download id=$fileId src=${describeSource(fullSource)}")
                DeviceImageLoader.load(owner, fullSource, imageView)
            }
        }
    }

    fun logDrawableState(stage: String) {
        // Returns early when the view is gone, because binding is not readable then. Missing
        // drawables log their size as -1x-1.
        if (view == null) return
        val img = binding.ivPhoto
        val d = img.drawable
        Logger2.log(
            Log.DEBUG,
            tag,
            "drawable[$stage] id=$fileId iv=${img.width}x${img.height} " +
                "intrinsic=${d?.intrinsicWidth ?: -1}x${d?.intrinsicHeight ?: -1} hasDrawable=${d != null}",
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlayerPhotoPageBinding {
        val rootView = inflater.inflate(R.layout.fragment_player_photo_page, container, false)
        // missingId follows which lookup is running, so the report names the view that was not
        // found. The image view is checked first, then the zoom host.
        var missingId = R.id.iv_photo
        val ivPhoto = rootView.findViewById<ImageView>(missingId)
        if (ivPhoto != null) {
            missingId = R.id.photo_zoom_host
            val photoZoomHost = rootView.findViewById<ZoomLayout>(missingId)
            if (photoZoomHost != null) {
                return PlayerPhotoPageBinding(
                    rootView as FrameLayout,  // 根布局的类型转换
                    ivPhoto,
                    photoZoomHost
                )
            }
        }
        // Reached only when one of the two lookups returned null.
        ErrorReporter2.report("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }

    /**
     * The provider uses the fragment's default factory and creation extras. The key joins a fixed
     * prefix with the class's qualified name, and a class without a qualified name throws.
     */
    override fun createViewModel(): PhotoPageState {
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val provider = androidx.lifecycle.ViewModelProvider.create(viewModelStore, factory, extras)
        val kt = PhotoPageState::class
        val canonicalName = kt.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

        return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", kt)
    }

    /**
     * Prefers the view model's value, then the argument, then an empty string.
     */
    val fileId: String
        get() = viewModel.fileId.value ?: arguments?.getString("file_id").orEmpty()

    companion object {

        // Strings longer than 96 characters are cut to 96 plus "…". For example, a 120-character
        // URL logs as "http:" followed by its first 96 characters. Types other than File and
        // String log only their simple class name.
        @JvmStatic
        fun describeSource(src: Any?): String {
            if (src == null) return "null"
            return when (src) {
                is File -> "file:${src.name}"
                is String -> {
                    val shown = if (src.length > 96) src.take(96) + "…" else src
                    if (src.startsWith("http", ignoreCase = true)) "http:$shown" else "str:$shown"
                }

                else -> src.javaClass.simpleName
            }
        }
    }
}
