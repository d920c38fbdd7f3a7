/*
 * Holds the standard Base64 alphabet of 64 characters as a byte array, built once in the static
 * initializer from the ConfigOptions conversion of that alphabet string.
 */
package unnamed;

public abstract class Base642 {

  public static final byte[] STANDARD_ALPHABET;

  static {
    ByteBlock instance = ByteBlock.INSTANCE;
    STANDARD_ALPHABET = ConfigOptions.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                                                   + "0123456789+/").data;
    ConfigOptions.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                               + "0123456789-_");
  }
}
