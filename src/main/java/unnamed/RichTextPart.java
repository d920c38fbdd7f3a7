/*
 * Immutable value for one piece of rich text: the text, whether it is a link, and which link type.
 * Equality, hashing and the string form cover all three fields.
 */
package unnamed;

/** 富文本片段（纯文本或可点链接）。 */

public final class RichTextPart {
    public final String text;
    public final boolean isLink;
    public final LinkType linkType;
    public RichTextPart(final String text, final boolean isLink, final LinkType linkType) {
        this.text = text;
        this.isLink = isLink;
        this.linkType = linkType;
    }

    /**
     * Compares text through KotlinUtils.areEqual and linkType by reference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RichTextPart) {
                RichTextPart other = (RichTextPart) o;
                if (KotlinUtils.areEqual(text, other.text) && isLink == other.isLink && linkType == other.linkType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * text must be non-null or this throws NullPointerException; a null linkType adds 0.
     */
    @Override
    public final int hashCode() {
        int result = HashHelper.combineBoolean(text.hashCode() * 31, 31, isLink);
        LinkType linkType = this.linkType;
        return result + (linkType == null ? 0 : linkType.hashCode());
    }

    @Override
    public final String toString() {
        return "Part(text=" + text + ", isLink=" + isLink + ", linkType=" + linkType + ")";
    }
}
