package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The device's setting menus, in device order. */
public final class SettingMenuList {
    public final List<SettingMenu> menus = new ArrayList<>();
}
