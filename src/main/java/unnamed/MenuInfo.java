package unnamed;

/** One device setting menu: its cmd, name, description and group type ("record", "system" or null). */
public final class MenuInfo {
    public final String cmd;
    public final String name;
    public final String description;
    public final String type;

    public MenuInfo(String cmd, String name, String description, String type) {
        this.cmd = cmd;
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getCmd() {
        return cmd;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
