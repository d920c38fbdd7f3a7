/*
 * Abstract character predicate with a factory that picks a matcher class by the length of the
 * string, plus a helper that writes a char as a four-digit hex escape.
 */
package unnamed;

public abstract class CharFilter implements MatchPredicate {
    public static CharFilter fromString(String str) {
        CharFilter smallCharMatcher;
        int length = str.length();
        if (length == 0) {
            return ConstantMatcher.EMPTY;
        }
        // Length 1 yields a single-char matcher, length 2 a two-char matcher, and three or more a
        // composite matcher built from the whole string.
        if (length != 1) {
            if (length != 2) {
                return new CompositeMatcher(str);
            }
            char charAt = str.charAt(0);
            char charAt2 = str.charAt(1);
            return new TwoCharMatcher(charAt, charAt2);
        }
        char charAt3 = str.charAt(0);
        byte b = 0;
        smallCharMatcher = new SingleCharMatcher(charAt3, b);
        return smallCharMatcher;
    }

    /* Formats the char as a Java unicode escape, e.g. \u00E9. */
    public static String toUnicodeEscape(char c) {
        char[] cArr = {'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(cArr);
    }

    public CharFilter negate() {
        return new CompositeMatcher(this);
    }

    public abstract boolean matches(char c);
}
