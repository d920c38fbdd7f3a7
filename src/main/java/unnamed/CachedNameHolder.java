/*
 * Calls source.e() once in the constructor, and every c() call returns that stored string.
 */
package unnamed;

public final class CachedNameHolder extends ErrorLog {
    public final jj2 source;
    public final String cachedName;

    public CachedNameHolder(jj2 source) {
        this.source = source;
        cachedName = source.e();
    }

    @Override
    public String c() {
        return cachedName;
    }
}
