/*
 * Switch lookup table for SecondaryMode. Ordinals 0, 1 and 2 map to case labels 1, 2 and 3, and
 * any other ordinal keeps 0, the no-match value.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$q30;

    static {
        int[] primary = new int[PrimaryMode.values().length];
        try {
            primary[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            primary[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            primary[3] = 3;
        } catch (NoSuchFieldError e) {}
        // The array is sized from values(), so every SecondaryMode ordinal has a slot. The enum
        // needs at least three constants, because an out-of-range write below is not caught.
        int[] secondary = new int[SecondaryMode.values().length];
        try {
            secondary[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            secondary[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            secondary[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$q30 = secondary;
    }
}
