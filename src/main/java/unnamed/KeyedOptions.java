/*
 * Holds values keyed by OptionKey, falls back to the option's own default when no value is set,
 * and feeds every set entry into a MessageDigest. Equality and hash code follow the map alone.
 */
package unnamed;

import java.security.MessageDigest;

public final class KeyedOptions implements DigestKey {
    public final IndexedMap values = new IndexedMap(0);

    public final Object valueOf(OptionKey option) {
        BaseIndexedMap values = this.values;
        if (values.containsKey(option)) {
            return values.get(option);
        }
        return option.defaultValue;
    }

    @Override // unnamed.DigestKey
    public final void updateDigest(MessageDigest digest) {
        // Entries are fed in the map's index order, so the digest depends on that order as well as
        // on the keys and values.
        for (int i = 0; i < this.values.size; i++) {
            OptionKey option = (OptionKey) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            KeyUpdater updater = option.updater;
            // The encoded key is cached on the OptionKey itself, so it is computed once per key
            // and shared by every instance that uses that key.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(DigestKey.CHARSET);
            }
            updater.update(option.keyBytes, value, digest);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof KeyedOptions) {
            KeyedOptions options = (KeyedOptions) other;
            return this.values.equals(options.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
