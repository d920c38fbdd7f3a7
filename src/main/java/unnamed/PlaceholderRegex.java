package unnamed;

public abstract class PlaceholderRegex {

    /**
     * Matches braces around digits, such as {0} or {12}, and captures the digits.
     */
    public static final Pattern2 PLACEHOLDER_PATTERN = new Pattern2("\\{(\\d+)\\}");
}
