/*
 * Holds one compiled pattern matching any single character that is neither a Unicode letter nor a
 * digit.
 */
package unnamed;

import kotlin.text.Regex;

public abstract class SearchPatterns {
    public static final Regex nonAlphanumeric = new Regex("[^\\p{L}\\p{Digit}]");
}
