// Stand-in for the Baidu map SDK (not served by any registry): only the members this project calls.
package com.baidu.mapsdkplatform.comapi;

/** Whether privacy consent was given and the SDK initialised; SDKInitializer sets both. */
public final class Initializer {
    static boolean agreePrivacy;
    static boolean initialized;

    private Initializer() {}

    public static boolean isAgreePrivacyMode() {
        return agreePrivacy;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void set(boolean agree, boolean init) {
        agreePrivacy = agree;
        initialized = init;
    }
}
