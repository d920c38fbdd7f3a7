/*
 * A NULL token is consumed and gives null; otherwise reader.g0() is wrapped in a bq2. write casts
 * source to bq2.
 */
package unnamed;

public class StringWrapperAdapter extends vh5 {
    @Override
    public Object read(bi2 reader) {
        if (reader.i0() == di2.NULL) {
            reader.e0();
            return null;
        }
        bq2 value = new bq2(reader.g0());
        return value;
    }

    @Override
    public void write(ki2 writer, Object source) {
        writer.W((bq2) source);
    }
}
