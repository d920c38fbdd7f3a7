/*
 * Immutable value key made of two ints and four nullable strings, suited to hash maps and sets
 * because equals and hashCode read the same six fields, so equal keys always hash alike.
 */
package unnamed;

import android.text.TextUtils;

public final class CacheKey {
    public final int major;
    public final int minor;
    public final String name;
    public final String tag;
    public final String label;
    public final String extra;

    public CacheKey(int major, int minor, String name, String tag, String label, String extra) {
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.tag = tag;
        this.label = label;
        this.extra = extra;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || CacheKey.class != other.getClass()) return false;

        CacheKey that = (CacheKey) other;
        // TextUtils.equals treats two nulls as equal and null against non-null as different, which
        // matches hashCode counting a null string as 0.
        return this.major == that.major &&
                this.minor == that.minor &&
                TextUtils.equals(this.name, that.name) &&
                TextUtils.equals(this.tag, that.tag) &&
                TextUtils.equals(this.label, that.label) &&
                TextUtils.equals(this.extra, that.extra);
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier fold. For example, major 1, minor 2 and all strings null
        // gives 33, then 1023, 31713, 983103 and finally 30476193.
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return 31 * result + (extra != null ? extra.hashCode() : 0);
    }
}
