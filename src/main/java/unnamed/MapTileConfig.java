package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.osmdroid.config.Configuration;

/** osmdroid set-up for the OSM trace map, and the Carto basemap key from the app's manifest. */
public final class MapTileConfig {
    private MapTileConfig() {
    }

    /** Loads osmdroid's settings once per call site; tiles are cached under the app's cache dir. */
    public static void initConfig(Context context) {
        Context app = context.getApplicationContext();
        Configuration.getInstance().load(app, app.getSharedPreferences("osmdroid", Context.MODE_PRIVATE));
        Configuration.getInstance().setUserAgentValue(app.getPackageName());
        Configuration.getInstance().setOsmdroidTileCache(new java.io.File(app.getCacheDir(), "osmdroid"));
    }

    /** The manifest meta-data com.lornenex.ucam.CARTO_BASEMAP_API_KEY, or "". */
    public static String loadApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String key = meta != null ? meta.getString("com.lornenex.ucam.CARTO_BASEMAP_API_KEY") : null;
            return key != null ? key : "";
        } catch (Exception e) {
            return "";
        }
    }
}
