/*
 * Static helpers for arithmetic, string building, sparse-array writes and logging.
 */
package unnamed;

import android.util.SparseArray;

public abstract class StringFormatter {

    public static double sinScaleOffset(double x, double scale, double offset) {
        return Math.sin(x) * scale + offset;
    }

  public static int sumInts3(int a, int b, int c) {
    // Only the first argument goes through Integer.hashCode. The others are added unchanged, and
    // int overflow wraps.
    return Integer.hashCode(a) + b + c;
  }

  public static int sumInts4(int a, int b, int c, int d) {
    return Integer.hashCode(a) + b + c + d;
  }

  /**
   * The prefix comes first, so ("x" + 5) returns "x5".
   */
  public static String appendInt(int value, String prefix) {
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(value);
    return sb.toString();
  }

  public static StringBuilder buildIntPair(int value, String first, String second) {
    return new StringBuilder(first).append(value).append(second);
  }

  public static StringBuilder buildLongPair(long value, String first, String second) {
    return new StringBuilder(first).append(value).append(second);
  }

  public static StringBuilder buildStrings(String a, String b, String c, String d, boolean e) {
    // The boolean goes between c and d, so ("a","b","c","d",true) gives "abctrued".
    return new StringBuilder(a).append(b).append(c).append(e).append(d);
  }

  public static StringBuilder buildMixed(String a, boolean b, String c, boolean d, String e) {
    return new StringBuilder(a).append(b).append(c).append(d).append(e);
  }

  /**
   * Stores two entries: value under key first, and second under key third.
   */
  public static void putPairs(int value, SparseArray map, int first, int second, int third) {
    map.append(first, value);
    map.append(third, second);
  }

    public static void appendAndLog(StringBuilder sb, String text, String tag, int level) {
        sb.append(text);
        // Logs the whole builder, including any text it held before this call.
        Logger2.log(level, tag, sb.toString());
    }

    public static void appendTwoAndLog(StringBuilder sb, String part1, String part2, String tag, int level) {
        sb.append(part1);
        sb.append(part2);
        Logger2.log(level, tag, sb.toString());
    }

    /**
     * Maps 1, 2 and 3 to names. Any other input returns the four-letter text "null", not a null
     * reference.
     */
    public static String varianceName(int variance) {
        if (variance == 1) {
            return "INVARIANT";
        }
        if (variance == 2) {
            return "IN_VARIANCE";
        }
        if (variance != 3) {
            return "null";
        }
        return "OUT_VARIANCE";
    }
}
