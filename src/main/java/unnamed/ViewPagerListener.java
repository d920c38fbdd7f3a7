/*
 * Callback for a ViewPager whose adapter changes, given the old and new adapters.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerListener {
    void onPagesChanged(ViewPager viewPager, androidx.viewpager.widget.PagerAdapter oldAdapter, androidx.viewpager.widget.PagerAdapter newAdapter);

}
