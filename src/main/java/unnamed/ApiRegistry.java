package unnamed;

import android.os.ext.SdkExtensions;

/**
 * Reads the SDK extension versions ApiLevels asks for (from SDK level 30 on).
 */
public final class ApiRegistry {
    private ApiRegistry() {
    }

    public static int register(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
