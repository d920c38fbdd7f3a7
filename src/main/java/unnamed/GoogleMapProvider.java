/*
 * Describes the Google map provider through MapProviderInfo. One shared instance reports a fixed
 * type, display name and string resource. It also checks whether Google Play services can be used
 * on the device and builds a new trace view for playback on each request.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import com.lornenex.ucam.feature.map.R;

public final class GoogleMapProvider implements MapProviderInfo {
    /**
     * The single shared instance; every value it reports is a static constant.
     */
    public static final GoogleMapProvider INSTANCE = new GoogleMapProvider();
    public static final MapProvider type = MapProvider.GOOGLE;
    public static final int nameResId = R.string.map_provider_google;
    public static final String name = "Google";

    @Override // unnamed.MapProviderInfo
    public MapProvider getType() {
        return type;
    }

    @Override // unnamed.MapProviderInfo
    public int getNameResId() {
        return nameResId;
    }

    @Override // unnamed.MapProviderInfo
    public String getName() {
        return name;
    }

    @Override // unnamed.MapProviderInfo
    public boolean isAvailable(Context context) {
        try {
            // Checks against the client library's own required version, using the application
            // context rather than the one passed in.
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            // A result code of 0 means the services are available.
            boolean available = code == 0;
            Logger2.log(3, "GoogleMapTraceProvider", "GMS available=" + available + " code=" + code);
            return available;
        } catch (Exception e) {
            // A failed check is logged and treated as not available, so callers get false instead
            // of the exception.
            StringFormat.logConcat(3, "GMS 检测失败: ", e.getMessage(), "GoogleMapTraceProvider");
            return false;
        }
    }

    @Override // unnamed.MapProviderInfo
    public PlaybackView createTraceView(Context context, Task player) {
        // Each call builds a new trace view; player runs if its map cannot be created.
        return new GoogleTraceView(context, player);
    }
}
