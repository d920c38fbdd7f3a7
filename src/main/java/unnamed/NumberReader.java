/*
 * Single-method contract that reads a Number from a Gson JsonReader.
 */
package unnamed;

public interface NumberReader
{
    Number readNumber(final com.google.gson.stream.JsonReader p0);
}
