/*
 * Resolve interceptor that carries one final integer font-weight adjustment. Two instances are
 * equal exactly when their adjustments match, and hashCode and toString are derived from that same
 * value, so a recreated instance compares equal to the old one.
 */
package unnamed;

public final class FontWeightAdjustInterceptor implements ResolveInterceptor {
    public final int fontWeightAdjustment;

    public FontWeightAdjustInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FontWeightAdjustInterceptor)) {
            return false;
        } else {
            return (this.fontWeightAdjustment == ((FontWeightAdjustInterceptor) other).fontWeightAdjustment);
        }
    }

    @Override
    public final int hashCode() {
        // Hashing only the adjustment keeps hashCode consistent with equals.
        return Integer.hashCode(this.fontWeightAdjustment);
    }

    @Override
    public final String toString() {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + this.fontWeightAdjustment + ')';
    }
}
