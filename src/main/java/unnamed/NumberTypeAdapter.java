/*
 * Type adapter that turns JSON null into a Java null and other tokens into a Number, and writes
 * numbers back through their string form.
 */
package unnamed;

public class NumberTypeAdapter extends vh5 {
    @Override
    public final Object read(JsonInput reader) {
        // A null token is consumed before returning, so the reader moves past it just as it would
        // past a number.
        if (reader.peekToken() == JsonTokenType.NULL) {
            reader.skipNull();
            return null;
        }
        return reader.readNumber();
    }

    @Override
    public final void write(JsonOutput writer, Object value) {
        Number number = (Number) value;
        if (number == null) {
            writer.writeNull();
            return;
        }
        // Writes the number's toString text, so 1.5 is written as "1.5".
        writer.writeValue(number.toString());
    }
}
