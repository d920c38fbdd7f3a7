package unnamed

import androidx.viewpager.widget.ViewPager
import com.lornenex.ucam.device.database.entity.FolderInfoEntity

/** Category pager of a file shell: logs the category a swipe or a tab lands on. */
class CategoryPageListener(private val folders: List<FolderInfoEntity>) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        Logger2.log(3, "FileManagerShellPaneHost", "category page selected index=$position id=${folders.getOrNull(position)?.id}")
    }
}
