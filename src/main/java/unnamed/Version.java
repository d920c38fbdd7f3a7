/*
 * A major.minor.patch version with an optional pre-release label that only toString uses. Ordering
 * goes through a lazily built BigInteger key, while equality and hash compare the three numbers
 * directly, so versions that differ only in the label are equal.
 */
package unnamed;

import java.math.BigInteger;

public final class Version implements Comparable {
    public static final Version ZERO_ONE_ZERO;
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    // Lazily computed key used for ordering.
    public final SynchronizedLazy sortKey$delegate;

    public Version(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        // Packs the parts into one number: major shifted left 64 bits, minor 32 bits and patch not
        // shifted. For example, 1.2.3 gives 2^64 + 2*2^32 + 3, so major dominates, then minor,
        // then patch.
        this.sortKey$delegate = new SynchronizedLazy(() -> BigInteger.valueOf(this.major).shiftLeft(32).or(BigInteger.valueOf(this.minor)).shiftLeft(32).or(BigInteger.valueOf(this.patch)));
    }

    @Override
    public int compareTo(Object o) {
        Version other = (Version) o;
        BigInteger sortKey = (BigInteger) this.sortKey$delegate.getValue();
        return sortKey.compareTo((BigInteger) other.sortKey$delegate.getValue());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Version)) return false;
        return this.major == ((Version) other).major && this.minor == ((Version) other).minor && this.patch == ((Version) other).patch;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Integer.hashCode(this.major);
        result = 31 * result + Integer.hashCode(this.minor);
        result = 31 * result + Integer.hashCode(this.patch);
        return result;
    }

    @Override
    public String toString() {
        // A blank label adds nothing: 1.2.3 with label rc prints as 1.2.3-rc, and with an empty
        // label as 1.2.3.
        String suffix = !StringUtils.isBlank(this.preRelease) ? "-".concat(this.preRelease) : "";
        StringBuilder builder = new StringBuilder().append(this.major).append('.').append(this.minor).append('.');
        return LogFormatter2.appendIntAndString(this.patch, suffix, builder);
    }

    static {
        new Version(0, 0, 0, "");
        // The only one of the three versions built here that is kept in a field.
        ZERO_ONE_ZERO = new Version(0, 1, 0, "");
        new Version(1, 0, 0, "");
    }
}
