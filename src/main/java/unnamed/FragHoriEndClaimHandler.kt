package unnamed

import androidx.viewpager.widget.ViewPager
import com.lornenex.core.widget.zoom.ZoomLayout

/** A zoomed photo pulled past its edge pages the surrounding pager to the neighbour. */
class FragHoriEndClaimHandler(private val fragment: PlayerPhotoPageFragment) : ZoomLayout.OnHorizontalEdgeNavigateListener {
    override fun onEdgeNavigate(direction: Int) {
        var parent = fragment.view?.parent
        while (parent != null && parent !is ViewPager) parent = parent.parent
        val pager = parent as? ViewPager ?: return
        val count = pager.adapter?.count ?: return
        val target = pager.currentItem + direction
        if (target in 0 until count) pager.setCurrentItem(target, true)
    }
}
