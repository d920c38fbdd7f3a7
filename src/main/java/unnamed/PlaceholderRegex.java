/*
 * Holds one Kotlin Regex that matches a brace-wrapped decimal index such as {0} and captures its
 * digits.
 */
package unnamed;

import kotlin.text.Regex;

public abstract class PlaceholderRegex {

    public static final Regex PLACEHOLDER_PATTERN = new Regex("\\{(\\d+)\\}");
}
