/*
 * Supplies an icon size, by default 48 by 48 packed into one long.
 */
package unnamed;

public interface IconSizeProvider {
    default long getIconSize() {
        return AppState.packSize(48.0F, 48.0F);
    }

}
