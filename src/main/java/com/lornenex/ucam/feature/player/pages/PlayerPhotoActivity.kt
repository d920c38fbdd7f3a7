package com.lornenex.ucam.feature.player.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewpager.widget.ViewPager
import java.io.File
import unnamed.DeviceImageLoader
import unnamed.Logger
import unnamed.PhotoActivityBinding
import unnamed.PhotoClickListener
import unnamed.PhotoPageModel
import unnamed.PlayerParams
import unnamed.PlayerPhotoPagerAdapter
import unnamed.PlayerTaskLambda
import unnamed.PlaylistResolver
import com.lornenex.core.base.mvvm.BaseMVVMActivity

/**
 * 照片查看页：左右滑动切换，单页可缩放（PlayerPhotoPageFragment）。
 */
open class PlayerPhotoActivity : BaseMVVMActivity<PhotoActivityBinding, PhotoPageModel>() {

    private lateinit var adapter: PlayerPhotoPagerAdapter

    /** The page model, as the page fragments name it. */
    val vm: PhotoPageModel
        get() = viewModel

    override fun createViewBinding(parent: LayoutInflater): PhotoActivityBinding =
        PhotoActivityBinding.inflate(parent, null, false)

    override fun createViewModel(): PhotoPageModel = ViewModelProvider(this)[PhotoPageModel::class]

    override fun getLogTag(): String? = TAG

    /** The photo to show, from the intent extras. */
    open fun parseIntent(): PlayerParams = PlayerParams(
        fileId = intent.getStringExtra("fileId").orEmpty(),
        fileName = intent.getStringExtra("fileName").orEmpty(),
        playUrl = intent.getStringExtra("playUrl").orEmpty(),
        isRemote = intent.getBooleanExtra("isRemote", false),
        isVideo = false,
        localMediaPath = intent.getStringExtra("localPath").orEmpty(),
        fromPreviewFileManager = intent.getBooleanExtra("fromPreviewFileManager", false),
        singleFileMode = intent.getBooleanExtra("singleFileMode", false),
    )

    override fun initPage(savedInstanceState: Bundle?) {
        val params = parseIntent()
        viewModel.items = listOf(params)
        viewModel.index = 0
        viewModel.selected.value = params
        adapter = PlayerPhotoPagerAdapter(this, supportFragmentManager)
        viewBinding.pager.adapter = adapter
        viewBinding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.index = position
                viewModel.selected.value = viewModel.items.getOrNull(position)
                updateChrome()
            }
        })
        viewBinding.btnClose.setOnClickListener(PhotoClickListener(this, 0))
        viewBinding.btnDownload.setOnClickListener(PhotoClickListener(this, 2))
        viewBinding.btnSync.setOnClickListener(PhotoClickListener(this, 3))
        viewBinding.btnShare.setOnClickListener(PhotoClickListener(this, 4))
        // One file alone, else the downloaded photos of its folder around it (as the video page's
        // playlist), listed before the pager is filled.
        if (params.singleFileMode) loadMedia() else lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { PlayerTaskLambda(applicationContext, params, null, 1).invoke(this) }
            val resolved = PlaylistResolver.resolve(params, list as List<Any?>)
            @Suppress("UNCHECKED_CAST")
            viewModel.items = resolved.playlist as List<PlayerParams>
            viewModel.index = resolved.currentIndex
            viewModel.selected.value = viewModel.items[viewModel.index]
            loadMedia()
        }
    }

    /** The page loads its photos through DeviceImageLoader, bound to this page before the pages resume. */
    override fun onResume() {
        DeviceImageLoader.attachActivity(this)
        super.onResume()
    }

    /** Fills the pager with the page model's photos and shows the selected one. */
    fun loadMedia() {
        val items = viewModel.items
        Logger.log(Log.INFO, TAG, "loadMedia size=${items.size} index=${viewModel.index}")
        adapter.count = items.size
        adapter.notifyDataSetChanged()
        viewBinding.pager.setCurrentItem(viewModel.index, false)
        updateChrome()
    }

    /** The params of the photo shown now. */
    fun currentParams(): PlayerParams = viewModel.selected.value ?: viewModel.items[viewModel.index]

    /** The local copy of the photo shown, or null when there is none. */
    fun getLocalFile(): File? {
        val path = currentParams().localMediaPath
        if (path.isBlank()) return null
        return File(path).takeIf { it.isFile }
    }

    /** Title, index and the download / sync buttons of the photo shown. */
    fun updateChrome() {
        val p = currentParams()
        viewBinding.tvTitle.text = p.fileName
        viewBinding.tvIndex.text = "${viewModel.index + 1}/${viewModel.items.size}"
        viewBinding.btnDownload.visibility = if (p.isRemote) View.VISIBLE else View.GONE
        viewBinding.btnSync.visibility = if (getLocalFile() != null) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "PlayerPhotoActivity"

        @JvmField
        var DEFAULT_INDEX = 0
    }
}
