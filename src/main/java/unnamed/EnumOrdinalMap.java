/*
 * Holds a static int table sized from StringFormat.newArray(3), with slot zero set to 1 at class
 * load.
 */
package unnamed;

public abstract class EnumOrdinalMap {

  public static final int[] ordinalMap = new int[StringFormat.newArray(3).length];

  static {
    try {
      ordinalMap[0] = 1;
    } catch (NoSuchFieldError e) {
    }
  }
}
