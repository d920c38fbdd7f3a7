package unnamed;

/** Names of compose's EmojiSupportMatch values, as PlatformParagraphStyle prints them (written from its caller). */
public final class EmojiSupportMatches {
    private EmojiSupportMatches() {
    }

    public static String toName(int match) {
        switch (match) {
            case 0:
                return "EmojiSupportMatch.Default";
            case 1:
                return "EmojiSupportMatch.None";
            case 2:
                return "EmojiSupportMatch.All";
            default:
                return "Invalid(value=" + match + ')';
        }
    }
}
