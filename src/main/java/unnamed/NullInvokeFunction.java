/*
 * Supplies one shared CombineTransform that ignores all three arguments and always returns null.
 */
package unnamed;

public final class NullInvokeFunction implements CombineTransform {
    public static final NullInvokeFunction INSTANCE = new NullInvokeFunction();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        return null;
    }

}
