/*
 * Hosts the file-manager shell for downloaded files and keeps its chrome in step with select mode.
 * initView wires the buttons, the shell binding, back handling and the browse-state observer, then
 * seeds the shell state once per view model. While selecting, the edit bar replaces the title bar,
 * pager swiping stops and updateSelectionCount refreshes the count and select-all icon.
 * onDestroyView tears down the pager state stored on the root view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lornenex.ucam.feature.filemanager.R
import unnamed.BrowseState as ShellState
import unnamed.TaskRunner2 as FileManagerShellPaneHost
import unnamed.ShellBackAction as BrowseBackCallback
import unnamed.DispatchAction as BrowseStateObserver
import unnamed.FileManagerShellViewModel as DownloadedBrowseViewModel

class DownloadedBrowseFragment : BaseBindingFragment<FileManagerShellBinding, DownloadedBrowseViewModel>(), PaneHost {

    @JvmField
    var currentTitle: String? = null

    override fun onSelectModeChanged(selectMode: Boolean) {
        Logger2.log(3, "DownloadedBrowseFragment", "pane selectMode=$selectMode")
        binding.categoryPager.setNoScroll(selectMode)
        Logger2.log(3, "FileManagerShellPaneHost", "category pager swipe enabled=${!selectMode}")
        binding.run {
            // After each call exactly one of the edit bar and the title bar is visible.
            editLayout.visibility = if (selectMode) View.VISIBLE else View.GONE
            titleLayout.visibility = if (!selectMode) View.VISIBLE else View.GONE
        }
        Logger2.log(3, "FileManagerShellEdit", "shell edit chrome selecting=$selectMode")
    }

    override fun updateSelectionCount(selectedCount: Int, allSelected: Boolean) {
        binding.run {
            this.editSelectedNumber.text = selectedCount.toString()
            val allBtn = editSelectAll
            allBtn.setImageResource(if (allSelected) R.drawable.ic_edit_select_all_on else R.drawable.ic_edit_select_all)
            // Resource id 0 removes the background, so the highlight shows only when everything is
            // selected.
            allBtn.setBackgroundResource(if (allSelected) R.drawable.bg_edit_select_all_on else 0)
        }
    }

    override fun initView(view: View) {
        Logger2.log(3, "DownloadedBrowseFragment", "initView downloaded browse")
        binding.shellBack.setOnClickListener(BrowseClickListener(this, 0))
        binding.shellEdit.setOnClickListener(BrowseClickListener(this, 1))
        DeleteScheduler.bindShell(binding, FileManagerShellPaneHost(this, 8), false)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BrowseBackCallback(this, 1))
        viewModel.browseState.observe(viewLifecycleOwner, ObserverAdapter(BrowseStateObserver(this, 6), 2))
        val model = viewModel
        // The shell state is only set up once per view model
        if (model.shellInitialized) {
            return
        }
        model.shellInitialized = true
        Logger2.logTagged("init downloaded browse shell", model.shellLog)
        val storageDownloaded = R.string.storage_downloaded
        // The seed state has a single tab keyed "local", titled with the same string as the shell,
        // and selects that tab.
        model.applyShellState(
            ShellState(true, storageDownloaded, listOf(StorageTab("local", storageDownloaded)), "local")
        )
    }

    override fun onDestroyView() {
        val categoryTab = binding.categoryTab
        val categoryPager = binding.categoryPager
        val root = binding.shellRoot
        // Pager state kept as a tag on the root view
        val state = root.getTag(252829697) as? CategoryPagerState
        // Any load still running for the old pager is cancelled before its views are detached.
        state?.loadJob?.cancel(null)
        if (state != null) {
            val pageListener = state.pageListener
            if (pageListener != null) {
                categoryPager.removeOnPageChangeListener(pageListener)
            }
            state.pageListener = null
            // Tabs are unlinked, the adapter is dropped, and the state's lists and owner are
            // cleared so it holds no pages.
            categoryTab.setupWithViewPager(null)
            categoryPager.adapter = null
            categoryTab.removeAllTabs()
            state.categories = emptyList()
            state.pages = emptyList()
            state.owner = null
        }
        // The tag is cleared even when no state was found.
        root.setTag(252829697, null)
        super.onDestroyView()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FileManagerShellBinding =
        FileManagerShellBinding.inflate(layoutInflater, container)

    override fun createViewModel(): DownloadedBrowseViewModel {
        val provider = ViewModelProvider(viewModelStore, ViewModelDefaults.factoryOf(this), ViewModelDefaults.extrasOf(this))
        val modelClass = DownloadedBrowseViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key matches ViewModelProvider's default key, so this returns the same instance a
        // plain get for this class on this store would.
        return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass)
    }

    fun handleBackPress() {
        // When the helper reports the press handled, the activity stays open; otherwise it
        // finishes.
        if (FileBrowserHelper.handleBackFallback(this, binding)) {
            Logger2.log(3, "DownloadedBrowseFragment", "browse back consumed (filter/edit)")
            return
        }
        Logger2.log(3, "DownloadedBrowseFragment", "browse back → finish")
        requireActivity().finish()
    }
}
