/*
 * Shows the device download task list. initView sets up a RecyclerView adapter, the back and
 * clear-all controls and two ViewModel observers, then starts expired-task cleanup and task
 * loading. Each task-list emission goes into the adapter, shows either the empty label or the
 * clear-all button, and calls loadData, whose flag lets the first refresh run only once. Boolean
 * fields on the fragment gate this one-shot work. confirmPending is cleared by
 * continueAfterCancelConfirm when a cancel dialog resolves. onResume attaches the image loader
 * only once initView has created the adapter.
 */
package unnamed

import DeviceDownloadHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lornenex.core.R as CoreR
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.feature.filemanager.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder

/**
 * 下载任务页。
 */
class DownloadFragment : BaseBindingFragment<FragmentDownloadBinding, DownloadViewModel>() {

    private var pendingFirstLoad = false
    lateinit var listAdapter: DownloadTaskAdapter
    /**
     * Set on the first loadData call and never reset in this class, so later list emissions do not
     * start another refresh; scheduleRefresh also stops launching once it is true.
     */
    private var initialLoadStarted = false
    private var resumeHandled = false
    /**
     * Set by scheduleRefresh so the cleanup it launches is queued at most once.
     */
    private var refreshScheduled = false
    /**
     * Public field that continueAfterCancelConfirm clears when the cancel dialog resolves.
     */
    @JvmField
    var confirmPending = false

    override fun initView(view: View) {
        Logger2.log(3, "DownloadFragment", "initView download page")
        // Only the bottom flag is true, so of the four edges just the bottom one is adjusted for
        // the list.
        CoroutineRunner2.applyInsets(binding.rvDownloadList, left = false, top = false, right = false, bottom = true)
        Logger2.log(3, "DownloadFragment", "download list bottom inset applied")
        // The six actions share this fragment and differ only by their integer code; the adapter
        // receives them in this fixed order.
        listAdapter = DownloadTaskAdapter(
            this,
            DownloadTaskAction(this, 0),
            DownloadTaskAction(this, 7),
            DownloadTaskAction(this, 6),
            DownloadTaskAction(this, 8),
            DownloadTaskAction(this, 4),
            DownloadTaskAction(this, 5),
        )

        binding.rvDownloadList.layoutManager = LinearLayoutManager(requireContext())
        // Change animations are turned off on the next line, so rebinding a row replaces its
        // content in place instead of cross-fading it.
        binding.rvDownloadList.adapter = listAdapter
        (binding.rvDownloadList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.ivDownloadBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.tvDownloadLocalEntry.setOnClickListener(DownloadClickListener(0))
        // Clear-all asks for confirmation first. Only the positive button deletes every task;
        // cancel passes a null listener, so the dialog just closes.
        binding.btnClearAll.setOnClickListener {
            DialogBuilder(requireContext())
                .setTitle(R.string.download_clear_all_confirm_title)
                .setMessage(R.string.download_clear_all_confirm_message)
                .setPositiveButton(CoreR.string.download_clear_all_confirm) { _, _ ->
                    viewModel.deleteAllTasks()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // Registered with the view lifecycle owner, so the callback is removed with the view.
        // Because it is enabled, it takes system back and pops this fragment the same way as the
        // back arrow.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            },
        )

        // A null emission is treated as an empty list, which shows the empty label and hides
        // clear-all; with one or more tasks the reverse holds. loadData is called on every
        // emission, but only the first call reaches startRefresh.
        viewModel.uiStateFlow.observe(viewLifecycleOwner) { tasks ->
            val list = tasks.orEmpty()
            listAdapter.submitList(list)
            binding.tvDownloadEmpty.isVisible = list.isEmpty()
            binding.btnClearAll.isVisible = list.isNotEmpty()
            loadData()
        }

        // Only the Connected state triggers pauseAllRetry; all other states are ignored.
        viewModel.connectionState.observe(viewLifecycleOwner) { sessionState ->
            if (sessionState == DeviceSessionState.Connected) {
                viewModel.pauseAllRetry()
            }
        }

        // This cleanup runs in the view's lifecycle scope and is cancelled with the view.
        // loadTasks below is launched in the ViewModel's own scope instead, so it keeps running
        // across view recreation.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.deleteAllExpired(7) }
        Logger2.logEvent("download page appear", viewModel.getLogTag())
        viewModel.viewModelScope.launch { viewModel.loadTasks() }
    }

    /**
     * Looks up each required child in a fixed order and records its id before each lookup. The
     * first null therefore leaves missingId on the missing view, and the exception message names
     * it. The root is cast to LinearLayout, so any other root type throws ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDownloadBinding {
        val view = inflater.inflate(R.layout.fragment_file_download, container, false)
        var missingId = R.id.btn_clear_all
        val btnClearAll = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (btnClearAll != null) {
            missingId = R.id.iv_download_back
            val ivDownloadBack = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (ivDownloadBack != null) {
                missingId = R.id.rv_download_list
                val rvDownloadList = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (rvDownloadList != null) {
                    missingId = R.id.tv_download_empty
                    val tvDownloadEmpty = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvDownloadEmpty != null) {
                        missingId = R.id.tv_download_local_entry
                        val tvDownloadLocalEntry = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tvDownloadLocalEntry != null) {
                            missingId = R.id.tv_task_total
                            val tvTaskTotal = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (tvTaskTotal != null) {
                                return FragmentDownloadBinding(
                                    view as LinearLayout,
                                    btnClearAll,
                                    ivDownloadBack,
                                    rvDownloadList,
                                    tvDownloadEmpty,
                                    tvDownloadLocalEntry,
                                    tvTaskTotal,
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Scoped to this fragment, so the ViewModel lives as long as the fragment rather than the
     * activity.
     */
    override fun createViewModel(): DownloadViewModel = ViewModelProvider(this)[DownloadViewModel::class]

    override fun onResume() {
        super.onResume()
        Logger2.log(3, "DownloadFragment", "onResume attach loader")
        // Attachment is skipped until initView has set the adapter, because reading an unset
        // lateinit throws. After that, every resume attaches the loader again, and its callback
        // redraws all rows through notifyDataSetChanged.
        if (!::listAdapter.isInitialized) return
        DeviceImageLoader.attachPage(
            this,
            binding.rvDownloadList,
            LoadOptions(CoreR.mipmap.ic_loading, CoreR.mipmap.ic_load_failed, { _ -> listAdapter.notifyDataSetChanged() }),
        )
    }

    /**
     * Called from each list emission. The flag is set before launching, so later emissions see it
     * at once and startRefresh runs only once, with false as its second argument.
     */
    fun loadData() {
        if (initialLoadStarted) return
        initialLoadStarted = true
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.startRefresh("download page refresh", false)
        }
    }

    override fun onDestroy() {
        Logger2.log(3, "DownloadFragment", "onDestroy download page")
        super.onDestroy()
    }

    /**
     * Returns without launching if a refresh was already scheduled or loadData has already run, so
     * this method launches at most one cleanup.
     */
    fun scheduleRefresh() {
        if (refreshScheduled || pendingFirstLoad || initialLoadStarted) return
        refreshScheduled = true
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deleteAllExpired(7)
        }
    }

    companion object {
        /** 取消确认框选择继续：只处理一次，按需通知下载服务恢复。 */
        @JvmStatic
        fun continueAfterCancelConfirm(
            handled: BooleanHolder2,
            fragment: DownloadFragment,
            resumeService: Boolean,
            task: DeviceDownloadTaskEntity,
            reason: String,
        ) {
            // handled is shared by the caller's dialog callbacks. The first call sets it and later
            // calls return here, so the resume action is sent at most once. Example: two callbacks
            // that both fire with resumeService true send one action and log one line.
            if (handled.value) return
            handled.value = true
            // Cleared whether or not the service is resumed.
            fragment.confirmPending = false
            if (resumeService) {
                DeviceDownloadHelper.sendServiceAction(
                    fragment.requireContext(),
                    "com.lornenex.ucam.device.download.RESUME_AFTER_UI_DIALOG",
                    "resumeAfterUiDialog",
                )
            }
            Logger2.log(3, "DownloadFragment", "cancel confirm \u2192 continue ($reason) recordId=${task.recordId}")
        }
    }
}
