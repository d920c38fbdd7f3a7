// Stand-in for the Baidu map SDK (not served by any registry): only the members this project calls.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapsdkplatform.comapi.Initializer;

/** Records consent, initialisation and coordinate type; like the real SDK it refuses to start before consent. */
public final class SDKInitializer {
    private SDKInitializer() {}

    public static void setAgreePrivacy(Context context, boolean agree) {
        Initializer.set(agree, Initializer.isInitialized());
    }

    public static void initialize(Context context) {
        if (!Initializer.isAgreePrivacyMode()) {
            throw new IllegalStateException("privacy consent must be given before initialize");
        }
        Initializer.set(true, true);
    }

    /** Coordinates are not converted by the stand-in, so the type changes nothing. */
    public static void setCoordType(CoordType type) {}
}
