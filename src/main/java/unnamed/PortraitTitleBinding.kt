/*
 * Carries the preview's portrait title-bar icons as passed in (back, guides, mic, settings and
 * camera switch) along with a kind value.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Views of include_preview_title_bar. */
class PortraitTitleBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val portraitIvBack: ImageView,
    @JvmField val portraitIvGuides: ImageView,
    @JvmField val portraitIvMic: ImageView,
    @JvmField val portraitIvSettings: ImageView,
    @JvmField val portraitIvSwitchCamera: ImageView,
    @JvmField val kind: Byte,
) : ViewBinding {
    /**
     * Returns the LinearLayout given as rootView.
     */
    override fun getRoot(): View = rootView
}
