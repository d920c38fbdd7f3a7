/*
 * Immutable value of two longs and a Set, with equality and hashing over all three fields.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // A null flags makes equals, and hashCode too, throw NullPointerException.
        if (obj instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) obj;
            return this.delta == other.delta
                    && this.maxAllowedDelay == other.maxAllowedDelay
                    && this.flags.equals(other.flags);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its high and low 32 bits, the halves are mixed
        // with the multiplier 1000003, and flags.hashCode() is xored in, so equal values hash
        // alike.
        long result = this.delta;
        long maxDelay = this.maxAllowedDelay;
        return this.flags.hashCode() ^ (((int) (result ^ (result >>> 32))
                ^ 1000003) * 1000003 ^ (int) (maxDelay ^ (maxDelay >>> 32))) * 1000003;
    }

    @Override
    public String toString() {
        return "ConfigValue{" + "delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay
                + ", flags=" + this.flags + "}";
    }
}
