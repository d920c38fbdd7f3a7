package unnamed

import androidx.fragment.app.Fragment

/**
 * The file shells' edit bar and their current pane: the shells bind the bar once per view, the
 * pane is looked up through the shell's provider (TaskRunner2 kinds 8, 10, 11).
 */
object DeleteScheduler {
    /**
     * The select-all button of the edit bar acts on the pane on screen; [embedded] is the files tab
     * inside MainActivity, false for the shells of their own activity.
     */
    @JvmStatic
    fun bindShell(binding: FileManagerShellBinding, paneProvider: Task, embedded: Boolean) {
        binding.editSelectAll.setOnClickListener {
            val pane = paneProvider.invoke() as? FileListPane
            Logger2.log(3, "FileManagerShellEdit", "select all click embedded=$embedded paneNull=${pane == null}")
            pane?.toggleSelectAllFromToolbar()
        }
    }

    @JvmStatic
    fun findCurrentPane(host: Fragment, binding: FileManagerShellBinding): FileListPane? =
        FileBrowserHelper.findCurrentPane(host, binding)
}
