package unnamed

import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Job

/** Category pager state a shell keeps as a tag on its root view (key 252829697). */
class CategoryPagerState(
    @JvmField var owner: Any? = null,
) {
    @JvmField
    var loadJob: Job? = null

    @JvmField
    var pageListener: ViewPager.OnPageChangeListener? = null

    @JvmField
    var categories: List<Any?> = emptyList()

    @JvmField
    var pages: List<Any?> = emptyList()
}
