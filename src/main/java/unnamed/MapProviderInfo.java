package unnamed;

import android.content.Context;

/**
 * A registered map provider: its type and name, whether it can run here, and how its trace view
 * is made (onMapCreateFailed runs if the map cannot be created).
 */
public interface MapProviderInfo {
    MapProvider getType();

    int getNameResId();

    String getName();

    boolean isAvailable(Context context);

    PlaybackView createTraceView(Context context, Task onMapCreateFailed);

    default MapProvider getProvider() {
        return getType();
    }

    default MapProvider getKey() {
        return getType();
    }

    default String getLabel() {
        return getName();
    }

    default String getDisplayName() {
        return getName();
    }

    default PlaybackView createRenderer(Context context, Task onFail) {
        return createTraceView(context, onFail);
    }
}
