/*
 * Converts StringBuilder values to and from their string form; a null token is read as null, and a
 * null builder is written as null.
 */
package unnamed;

/**
 * StringBuilder 的类型适配器
 */
public class StringBuilderTypeAdapter extends vh5 {

    @Override
    public final Object read(bi2 in) {
        if (in.i0() == di2.NULL) {
            in.e0();
            return null;
        }
        return new StringBuilder(in.g0());
    }

    @Override
    public final void write(ki2 out, Object value) {
        StringBuilder obj = (StringBuilder) value;
        out.X(obj == null ? null : obj.toString());
    }
}
