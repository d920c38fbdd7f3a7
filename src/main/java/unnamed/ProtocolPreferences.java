/*
 * Stores accepted under one protocol key and, when accepted is true, also sets the other protocol
 * key to false.
 */
package unnamed;

public abstract class ProtocolPreferences {
    public static final void updateProtocolAgreement(boolean accepted) {
        ConfigConstants.getPrefs().put("not_agree_protocol_enter_cache_key", accepted);
        if (accepted) {
            ConfigConstants.getPrefs().put("agree_protocol_cache_key", false);
        }
    }
}
