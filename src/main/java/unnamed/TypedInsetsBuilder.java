/*
 * Insets builder that converts a type index and insets to platform forms, then sets them on the
 * inherited platformBuilder.
 */
package unnamed;

public class TypedInsetsBuilder extends InsetsBuilderBase {
    public TypedInsetsBuilder() {
    }

    @Override
    public void setInsets(int i, Insets insets) {
        PlatformInsetsBridge.setInsets(platformBuilder, InsetsTypeMapper.toPlatformType(i), insets.toPlatformInsets());
    }

    public TypedInsetsBuilder(InsetsCompat2 insetsCompat) {
        super(insetsCompat);
    }
}
