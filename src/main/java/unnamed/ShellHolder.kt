/*
 * Hosts the file manager shell, switching its category pager, tabs and app bar between normal
 * browsing and a selection mode. setSelectMode swaps the edit bar for the shell chrome, locks
 * pager swiping, hides the activity's bottom nav and updates the back callback, while
 * updateEditSelection refreshes the count and select-all look. initView wires insets, click
 * handlers, the back callback and the title observer on every view creation, but adds the initial
 * local page to the view model only once. onDestroyView tears down pager state kept in a root view
 * tag and restores the bottom nav before calling super.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.calvimex.dvrpv.ui.main.MainActivity
import com.lornenex.ucam.feature.filemanager.R
import unnamed.BrowseState as ShellPage
import unnamed.StorageTab as MapEntryBase
import unnamed.TaskRunner2 as ViewCompatStore
import unnamed.ClickDispatcher as ClickListenerWrapper

class ShellHolder : BaseBindingFragment<FileManagerShellBinding, FileManagerShellViewModel>(),
    PaneHost {
    @JvmField
    var currentTitle: String? = null
    @JvmField
    var backCallback: ShellBackAction? = null
    @JvmField
    var selectMode: Boolean = false

    /**
     * Bottom-nav visibility is the inverse of selectMode, so entering selection hides the nav; the
     * same flag is passed to the back callback, which is null before initView and after
     * onDestroyView.
     */
    override fun setSelectMode(selectMode: Boolean) {
        LogFormatter2.logBool("pane selectMode=", 3, "FileManagerShell", selectMode)
        this.selectMode = selectMode
        binding.categoryPager.setNoScroll(selectMode)
        val scrollEnabled = !selectMode
        Logger2.log(3, "FileManagerShellPaneHost", "category pager swipe enabled=$scrollEnabled")
        binding.editBar.visibility = if (selectMode) View.VISIBLE else View.GONE
        binding.shellChrome.visibility = if (selectMode) View.GONE else View.VISIBLE
        Logger2.log(3, "FileManagerShellEdit", "shell edit chrome selecting=$selectMode")
        setActivityEditMode(!selectMode)
        backCallback?.setActive(selectMode)
    }

    override fun updateEditSelection(selected: Int, allSelected: Boolean) {
        binding.editSelectedNumber.text = selected.toString()
        binding.editSelectAll.apply {
            setImageResource(
                if (allSelected) R.drawable.ic_edit_select_all_on
                else R.drawable.ic_edit_select_all
            )
            // A resource id of 0 clears the background when not every item is selected.
            setBackgroundResource(if (allSelected) R.drawable.bg_edit_select_all_on else 0)
        }
    }

    override fun initView(view: View) {
        Logger2.log(3, "FileManagerShell", "initView embedded shell")
        // Reads the app bar's layout height before any insets are applied and hands it to the
        // insets listener.
        val dp = binding.shellAppBar.layoutParams.height
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.shellAppBar,
            ViewInsets(BooleanHolder2(), dp, 0.toByte())
        )
        binding.shellAppBar.requestApplyInsets()
        DeleteScheduler.bindShell(binding, ViewCompatStore(this@ShellHolder, 10.toByte()), true)
        binding.editClose.setOnClickListener(ClickListenerWrapper(this@ShellHolder, 8.toByte()))
        // Registered against viewLifecycleOwner so it goes away with the view; the field keeps a
        // reference for setSelectMode.
        val shellBackAction = ShellBackAction(this@ShellHolder)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            shellBackAction
        )
        backCallback = shellBackAction
        viewModel.title.observe(
            viewLifecycleOwner,
            ObserverAdapter(DispatchAction(this@ShellHolder, 9.toByte()), 3.toByte())
        )
        val vm = viewModel
        // The view model is scoped to the fragment and outlives view recreation, so this flag
        // stops the local page from being added again.
        if (vm.initialized) {
            return
        }
        vm.initialized = true
        Logger2.debug("init embedded local shell", vm.owner)
        val localTitle = R.string.file_list_page_title
        vm.addPage(ShellPage(false, localTitle, CollectionUtils.listOf(MapEntryBase("local", localTitle)), "local"))
    }

    override fun onDestroyView() {
        backCallback = null
        // Shows the bottom nav again in case the view is destroyed while still selecting.
        setActivityEditMode(true)
        this.binding.run {
            val tabLayout = categoryTab
            val viewPager = categoryPager
            val rootView = root
            // Pager state lives in a view tag; if no holder is stored, only the tag is cleared.
            val holder = rootView.getTag(252829697) as? CategoryPagerState
            // Cancels any pending load, then detaches the listener, adapter and tabs and drops
            // lists and owner so the holder keeps nothing alive.
            holder?.loadJob?.cancel(null)
            if (holder != null) {
                holder.pageListener?.let(viewPager::removeOnPageChangeListener)
                holder.pageListener = null
                tabLayout.setupWithViewPager(null)
                viewPager.adapter = null
                tabLayout.removeAllTabs()
                holder.pages = emptyList()
                holder.categories = emptyList()
                holder.owner = null
            }
            rootView.setTag(252829697, null)
        }
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): FileManagerShellBinding = FileManagerShellBinding.inflate(inflater, container, false)

    override fun createViewModel(): FileManagerShellViewModel =
        ViewModelProvider(this)[FileManagerShellViewModel::class.java]

    /**
     * The safe cast makes this do nothing when the fragment is detached or hosted by another
     * activity.
     */
    fun setActivityEditMode(enabled: Boolean) {
        (activity as? MainActivity)?.setBottomNavVisible(enabled)
    }
}
