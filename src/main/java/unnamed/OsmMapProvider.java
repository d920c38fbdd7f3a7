/*
 * Describes the OpenStreetMap map provider: a fixed type, name and string resource, available on
 * every device, with an OsmMapTraceRenderer as its trace view.
 */
package unnamed;

import android.content.Context;

import com.lornenex.ucam.feature.map.R;

/** OpenStreetMap through osmdroid (Carto Voyager tiles); it needs no SDK, so it is always available. */
public final class OsmMapProvider implements MapProviderInfo {
    public static final OsmMapProvider INSTANCE = new OsmMapProvider();
    public static final MapProvider type = MapProvider.OSM;
    public static final int nameResId = R.string.map_provider_osm;
    public static final String name = "OpenStreetMap";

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
        // Returns true without inspecting the context, so this provider can always be offered.
        return true;
    }

    @Override
    public PlaybackView createTraceView(Context context, Task onMapCreateFailed) {
        // Passes the failure callback on to the renderer unchanged.
        return new OsmMapTraceRenderer(context, onMapCreateFailed);
    }
}
