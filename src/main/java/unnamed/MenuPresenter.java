/*
 * Contract for objects that are given a menu model and react to clicks on its items.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuPresenter {
    boolean onMenuItemClick(MenuModel menu, MenuItem menuItem);

    void setMenu(MenuModel menu);
}
