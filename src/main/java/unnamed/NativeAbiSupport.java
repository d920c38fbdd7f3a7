package unnamed;

import android.content.Context;
import android.os.Build;

/** Whether the Baidu map SDK has native code for this device's ABI (it ships Arm builds only). */
public final class NativeAbiSupport {
    public static final NativeAbiSupport INSTANCE = new NativeAbiSupport();

    private NativeAbiSupport() {
    }

    public boolean isSupported(Context context) {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm64") || abi.startsWith("armeabi")) {
                return true;
            }
        }
        return false;
    }
}
