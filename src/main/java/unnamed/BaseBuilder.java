package unnamed;

/** Base of DefaultSettingsBuilder (written from its caller: an empty builder and one made from another; it holds no state). */
public abstract class BaseBuilder {
    public BaseBuilder() {
    }

    public BaseBuilder(BaseBuilder other) {
    }
}
