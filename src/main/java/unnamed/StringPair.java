/*
 * Holds two strings that the constructor requires to be non-null. They are compared by value, and
 * describe renders them as first:second, so "a" and "b" give a:b.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringPair extends AndroidUtils {

    public final String first;

    public final String second;

    public StringPair(String first, String second) {
        super((byte) 13);
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = second;
    }

    @Override
    public final String describe() {
        return first + ":" + second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringPair)) {
            return false;
        }
        StringPair pair = (StringPair) other;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is first times 31 plus second, consistent with equals comparing both fields.
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }
}
