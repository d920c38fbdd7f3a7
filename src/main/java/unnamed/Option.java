/*
 * A named option holding a key, a default value and an updater. Equality and hashing use only the
 * key, so two options with the same key and different values are equal and hash alike.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {
    public static final ParseStateCompanion EMPTY_UPDATER = new ParseStateCompanion((byte) 17);
    public volatile byte[] keyBytes;
    public final String key;
    public final OptionUpdater updater;
    public final Object value;

    public Option(String key, Object value, OptionUpdater updater) {
        // TextUtils.isEmpty is true for both null and an empty string, so both are rejected here.
        if (TextUtils.isEmpty(key)) {
            ErrorDispatcher.throwIllegalArgumentMessage("Must not be null or empty");
            throw null;
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * The value comes first and the key second, the reverse of the constructor's order. The option
     * gets the shared EMPTY_UPDATER.
     */
    public static <T> Option of(T t, String str) {
        return new Option(str, t, EMPTY_UPDATER);
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringFormat.appendAndToString(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
