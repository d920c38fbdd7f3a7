/*
 * Picks a random source once, at class load. LegacyRandomSource is used when the SDK level is
 * known and below 34; DefaultRandomSource is used otherwise, including when the level is null.
 */
package unnamed;

public abstract class PlatformCompat2 {

  public static final RandomHolder EMPTY = new RandomHolder();

  public static final AbstractRandomSource IMPL;

  static {
    Integer sdkInt = PlatformVersion.sdkInt;
    if (sdkInt != null
        && sdkInt.intValue() < 34) {
      IMPL = new LegacyRandomSource();
    } else {
      IMPL = new DefaultRandomSource();
    }
  }

  public PlatformCompat2() {}

  public PlatformCompat2(int i) {}
}
