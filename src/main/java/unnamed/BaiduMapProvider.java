/*
 * Describes the Baidu map choice as a MapProviderInfo singleton with a fixed type, name and name
 * resource. Availability comes from native ABI support, and trace views are built as
 * BaiduMapTraceController.
 */
package unnamed;

import android.content.Context;

import com.lornenex.ucam.feature.map.R;

/** Baidu map; available where its native SDK can run (Arm devices). */
public final class BaiduMapProvider implements MapProviderInfo {
    public static final BaiduMapProvider INSTANCE = new BaiduMapProvider();
    public static final MapProvider type = MapProvider.BAIDU;
    public static final int nameResId = R.string.map_provider_baidu;
    public static final String name = "Baidu";

    @Override
    public MapProvider getType() {
        return type;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Delegates entirely to NativeAbiSupport; no map SDK is touched here.
        return NativeAbiSupport.INSTANCE.isSupported(context);
    }

    @Override
    public PlaybackView createTraceView(Context context, Task onMapCreateFailed) {
        // Each call builds a new controller, and onMapCreateFailed is handed to it unchanged.
        return new BaiduMapTraceController(context, onMapCreateFailed);
    }
}
