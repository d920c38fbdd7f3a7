/*
 * Holds the int ZERO, assigned 0 in a static initializer that also reads DefaultValues.value.
 */
package unnamed;

public abstract class Defaults {
    public static final int ZERO;

    static {
        ZERO = 0;
        int first = DefaultValues.value;
        int second = DefaultValues.value;
    }
}
