/*
 * Switch lookup table for StateKind: ordinals 1 to 4 map to case labels 1 to 4, and ordinal 0 maps
 * to 5.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$vx5;

    static {
        // The enum must have at least five constants, because a write past the array end is not
        // caught.
        int[] ordinals = new int[StateKind.values().length];
        try {
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[0] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$vx5 = ordinals;
    }
}
