/*
 * Hosts the file manager screen. It switches between normal chrome and an edit bar when a pane
 * reports selection mode. It wires the back, tab and state listeners, then sets up the remote
 * storage tabs once per ViewModel before navigating into the stack. When the view is destroyed, it
 * tears down the category pager state stored on the root view. Physical back goes first to the
 * helper for filter or edit handling, then forces selection mode off, and otherwise finishes the
 * activity.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.lornenex.ucam.feature.filemanager.R
import com.lornenex.ucam.ui.R as UiR
import unnamed.BrowseState as ShellUiState
import unnamed.TaskRunner2 as FragmentCallback
import unnamed.DispatchAction as SdTabButton

class FileManagerShellFragment : BaseBindingFragment<FileManagerShellBinding, FileManagerShellViewModel>(), PaneHost {

    /**
     * Set through `setSelectMode`, and read by `handleBack` to decide whether back should leave
     * selection mode.
     */
    @JvmField
    var selectMode = false
    @JvmField
    var currentMode: String? = null
    @JvmField
    var storageReady = false

    /**
     * While selecting, pager swiping is locked and the edit bar replaces the shell chrome; the two
     * bars are always set to opposite visibility.
     */
    override fun setSelectMode(select: Boolean) {
        Logger2.println(3, "FileManagerShell", "pane selectMode=$select")
        selectMode = select
        binding.categoryPager.setNoScroll(select)
        Logger2.println(3, "FileManagerShellPaneHost", "category pager swipe enabled=${!select}")
        binding.editBar.isVisible = select
        binding.shellChrome.isVisible = !select
        Logger2.println(3, "FileManagerShellEdit", "shell edit chrome selecting=$select")
    }

  override fun updateSelectionCount(count: Int, isAllSelected: Boolean) {
        binding.editSelectedNumber.text = count.toString()
        binding.editSelectAll.apply {
           setImageResource(
                if (isAllSelected) R.drawable.ic_edit_select_all_on else R.drawable.ic_edit_select_all)
            // A resource of 0 clears the background when not everything is selected.
            setBackgroundResource(
               if (isAllSelected) R.drawable.bg_edit_select_all_on else 0)
        }
    }

    override fun onViewCreated(view: View) {


            Logger2.println(3, "FileManagerShell", "initView stack shell")
           binding.shellBack.setOnClickListener(ShellClickListener(this, 0))
          binding.shellEdit.visibility = View.GONE
            binding.editBack.setOnClickListener(ShellClickListener(this, 1))
            DeleteScheduler.bindShell(binding, FragmentCallback(this, 11), false)

        // The callback is tied to `viewLifecycleOwner`, so it is removed when the view is
        // destroyed and is not stacked on recreation.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, ShellBackAction(this, 3))

            binding.storageTab.addOnTabSelectedListener(TabSelectedListener(this, 0))
            viewModel.uiState.observe(
                viewLifecycleOwner,
                ObserverAdapter(SdTabButton(this, 10), 4)
            )

        // 模式来自 Intent 的 mode 参数，缺省或空白时为 remote
            val mode = requireActivity().intent?.getStringExtra("mode")?.ifBlank { "remote" } ?: "remote"
            val logTag = viewModel.logTag
            // Any mode other than "remote", for example "local", returns after the listeners are
            // registered, so no tab state is set and "stack_enter" is never sent.
            if (mode != "remote") {
                Logger2.warn("handleStackRouteReady: non-remote mode=$mode, skip init", logTag)
                return
            }
            // The flag lives on the ViewModel, so the initial state is applied once and survives
            // view recreation. That state holds the SD card and downloaded tabs, with "sdcard"
            // selected.
            if (!viewModel.stackInitialized) {
                viewModel.stackInitialized = true
                Logger2.info("init stack remote shell", logTag)
                viewModel.updateState(
                    ShellUiState(
                        true,
                        UiR.string.nav_title_file,
                        listOf(
                            StorageTab("sdcard", R.string.storage_sd),
                            StorageTab("local", R.string.storage_downloaded)
                        ),
                        "sdcard",
                    )
                )
            }

            // Runs on every view creation in remote mode, even when the state already exists.
            viewModel.navigate("stack_enter")

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FileManagerShellBinding =
        FileManagerShellBinding.inflate(inflater, container)

    override fun createViewModel(): FileManagerShellViewModel =
        ViewModelProvider(this)[FileManagerShellViewModel::class.java]

    override fun onDestroyView() {
        val categoryTab = binding.categoryTab
        val categoryPager = binding.categoryPager
        val root = binding.root
        // 根视图 tag 中保存的分类页状态
        val holder = root.getTag(252829697) as? CategoryPagerState
        // Cancels any pending load, then detaches the listener, adapter and tabs and drops the
        // page and owner references, so nothing outlives the destroyed view.
        holder?.loadJob?.cancel()
        if (holder != null) {
            val listener = holder.pageListener
            if (listener != null) {
                categoryPager.removeOnPageChangeListener(listener)
            }
            holder.pageListener = null
            categoryTab.setupWithViewPager(null)
            categoryPager.adapter = null
            categoryTab.removeAllTabs()
            holder.categories = emptyList()
            holder.pages = emptyList()
            holder.owner = null
        }
        root.setTag(252829697, null)
        super.onDestroyView()
    }

    /** 物理返回：先交给分类过滤/编辑态处理，其次强制退出选择模式，否则 finish */
    fun handleBack() {
        // The helper gets the first chance, and returning true means it handled the back press.
        if (FileBrowserHelper.handleBackFallback(this, binding)) {
            Logger2.println(3, "FileManagerShell", "shell back consumed (filter/edit)")
            return
        }
        if (selectMode) {
            Logger2.println(3, "FileManagerShell", "shell back → force exit edit (pane unresolved)")
            // If the helper cannot leave selection mode, the same reset as `setSelectMode(false)`
            // is done here, and swiping is re-enabled through the helper.
            if (!FileBrowserHelper.forceExitSelectMode(this, binding)) {
                selectMode = false
                binding.editBar.isVisible = false
                binding.shellChrome.isVisible = true
                Logger2.println(3, "FileManagerShellEdit", "shell edit chrome selecting=false")
                FileBrowserHelper.enableCategorySwipe(binding)
            }
            return
        }
        Logger2.println(3, "FileManagerShell", "shell back → finish")
        requireActivity().finish()
    }

}
