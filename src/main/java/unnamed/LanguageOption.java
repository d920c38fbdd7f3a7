package unnamed;

/** One supported app language: its language tag and its label in that language. */
public final class LanguageOption {
    public final String tag;
    public final String code;
    public final String label;
    public final String displayName;

    public LanguageOption(String tag, String label) {
        this.tag = tag;
        this.code = tag;
        this.label = label;
        this.displayName = label;
    }
}
