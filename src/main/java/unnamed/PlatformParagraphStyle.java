/*
 * Immutable value that pairs an emoji support match mode with a font-padding flag, and is
 * compared, hashed and printed field by field.
 */
package unnamed;

public final class PlatformParagraphStyle {
    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    /**
     * The constructor takes the match mode first, the reverse of the field declaration order.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle platformParagraphStyle = (PlatformParagraphStyle) other;
        return includeFontPadding == platformParagraphStyle.includeFontPadding && emojiSupportMatch == platformParagraphStyle.emojiSupportMatch;
    }

    @Override
    public final int hashCode() {
        // For example, mode 1 with padding true hashes to 1 + 1231 * 31 = 38162.
        return emojiSupportMatch + (Boolean.hashCode(includeFontPadding) * 31);
    }

    @Override
    public final String toString() {
        // The mode is printed through its name lookup rather than as a raw int.
        return "PlatformParagraphStyle(includeFontPadding=" + includeFontPadding + ", emojiSupportMatch=" + EmojiSupportMatches.toName(emojiSupportMatch) + ')';
    }
}
