package unnamed;

/** One option of a device setting menu: the index sent to the device and its name. */
public final class MenuItem2 {
    public final String index;
    public final String name;

    public MenuItem2(String index, String name) {
        this.index = index;
        this.name = name;
    }
}
