package unnamed;

public abstract class SearchPatterns {
    /**
     * Matches one character that is neither a Unicode letter nor a digit, such as a space or '-'.
     */
    public static final Pattern2 nonAlphanumeric = new Pattern2("[^\\p{L}\\p{Digit}]");
}
