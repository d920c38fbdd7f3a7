/*
 * Final BaseBuilder subclass whose two constructors only delegate: one empty, one taking another
 * builder.
 */
package unnamed;

public final class DefaultSettingsBuilder extends BaseBuilder {

    public DefaultSettingsBuilder() {
        super();
    }

    public DefaultSettingsBuilder(BaseBuilder other) {
        super(other);
    }
}
