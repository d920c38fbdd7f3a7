package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A device setting menu as read from the device, with its options. */
public final class SettingMenu {
    public final String cmd;
    public final String name;
    public final String description;
    public final String type;
    public final List<MenuItem2> options = new ArrayList<>();

    public SettingMenu(String cmd, String name, String description, String type) {
        this.cmd = cmd;
        this.name = name;
        this.description = description;
        this.type = type;
    }
}
