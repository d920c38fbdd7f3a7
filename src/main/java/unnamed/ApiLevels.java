/*
 * Static initializer registers levels 30, 31, 33 and 0xF4240 with ApiRegistry, each one only when
 * the device runs SDK 30 or newer.
 */
package unnamed;

import android.os.Build;

public abstract class ApiLevels {

    public static final int API_BASE;

    static {
        API_BASE = 0;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30)
            ApiRegistry.register(30);

        if (sdk >= 30)
            ApiRegistry.register(31);

        if (sdk >= 30)
            ApiRegistry.register(33);

        if (sdk >= 30)
            ApiRegistry.register(0xF4240);
    }
}
