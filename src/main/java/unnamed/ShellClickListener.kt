package unnamed

import android.view.View

/** Clicks of the stack file shell: 0 the back arrow, 1 the edit bar's back (leaves select mode). */
class ShellClickListener(private val fragment: FileManagerShellFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            fragment.handleBack()
        } else {
            Logger2.log(3, "FileManagerShellEdit", "edit back click")
            FileBrowserHelper.forceExitSelectMode(fragment, fragment.binding)
        }
    }
}
