/*
 * Turns a byte array into an object of the type that getType reports.
 */
package unnamed;

public interface Deserializer {
    Class getType();

    Object deserialize(byte[] bytes);
}
