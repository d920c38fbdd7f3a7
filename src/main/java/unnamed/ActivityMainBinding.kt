package unnamed

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Binding of activity_main: the bottom bar and its divider; tab pages go into main_tab_container.
 */
class ActivityMainBinding(
    val rootView: LinearLayout,
    val mainBottomNav: BottomNavigationView,
    val mainBottomNavDivider: View
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
