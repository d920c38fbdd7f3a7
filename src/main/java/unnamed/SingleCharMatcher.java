/*
 * Matches one character: mode 0 accepts only that character, any other mode accepts every other
 * character, and negate and toString follow the same split.
 */
package unnamed;

public final class SingleCharMatcher extends BaseCharMatcher {
    public final byte mode;
    public final char character;

    public SingleCharMatcher(char c, byte b) {
        this.mode = b;
        this.character = c;
    }

    @Override
    public final boolean matches(char c) {
        switch (this.mode) {
            case 0:
                return c == this.character;
            default:
                return c != this.character;
        }
    }

    @Override
    public final CharMatcher negate() {
        switch (this.mode) {
            case 0:
                // Negation builds a new matcher with the other mode instead of wrapping this one,
                // so negating twice gives an equal test in a new object.
                return new SingleCharMatcher(this.character, (byte) 1);
            default:
                return new SingleCharMatcher(this.character, (byte) 0);
        }
    }

    @Override
    public final String toString() {
        byte b = this.mode;
        char c = this.character;
        switch (b) {
            case 0:
                return "CharMatcher.is('" + CharMatcher.showCharacter(c) + "')";
            default:
                return "CharMatcher.isNot('" + CharMatcher.showCharacter(c) + "')";
        }
    }
}
