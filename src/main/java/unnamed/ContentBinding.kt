/*
 * Inflates activity_container and keeps its root frame, returned by getRoot, beside the content
 * frame inside it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornenex.core.R

/** Views of activity_container: one frame (id content) that holds the page's fragment. */
class ContentBinding(@JvmField val rootView: FrameLayout, @JvmField val content: FrameLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ContentBinding {
            val view = inflater.inflate(R.layout.activity_container, null, false)
            val content = view.findViewById<FrameLayout>(R.id.content)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.content))
            return ContentBinding(view as FrameLayout, content)
        }
    }
}
