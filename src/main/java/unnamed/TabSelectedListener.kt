package unnamed

import com.google.android.material.tabs.TabLayout

/**
 * Storage tabs of the stack file shell: a tab the user picks becomes the shell's category. Tabs
 * selected while the shell rebuilds them (storageReady) are ignored.
 */
class TabSelectedListener(private val fragment: FileManagerShellFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (fragment.storageReady) {
            return
        }
        val viewModel = fragment.viewModel
        val state = viewModel.uiState.value ?: return
        val key = state.tabs.getOrNull(tab.position)?.key ?: return
        Logger2.log(3, "FileManagerShell", "storage tab selected=$key")
        if (key != state.category) {
            viewModel.updateState(state.copy(category = key))
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
