/*
 * Holds one Config passed at construction in a final field, so the reference cannot be replaced
 * later.
 */
package unnamed;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
