/*
 * Pairs a UUID with a byte array. The static flag is set once at class load and is true only when
 * the manufacturer and one of two model strings match exactly.
 */
package unnamed;

import android.os.Build;

import java.util.UUID;

public final class SchemeData {

    public static final boolean isAmazonFireTv;

    public final UUID uuid;
    public final byte[] data;

    static {
        String manufacturer = Build.MANUFACTURER;
        boolean isAmazon = "Amazon".equals(manufacturer);
        if (isAmazon) {
            String model = Build.MODEL;
            isAmazonFireTv = "AFTM".equals(model) || "AFTB".equals(model);
        } else {
            isAmazonFireTv = false;
        }
    }

    public SchemeData(UUID uuid, byte[] data) {
        this.uuid = uuid;
        this.data = data;
    }
}
