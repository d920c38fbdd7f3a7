package unnamed

import android.view.View

/** Clicks of the downloaded-files browser: 0 the back arrow, 1 the edit button (the current pane enters select mode). */
class BrowseClickListener(private val fragment: DownloadedBrowseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            fragment.handleBackPress()
        } else {
            val pane = DeleteScheduler.findCurrentPane(fragment, fragment.binding)
            Logger2.log(3, "DownloadedBrowseFragment", "edit click paneNull=" + (pane == null))
            pane?.enterEditFromToolbar()
        }
    }
}
