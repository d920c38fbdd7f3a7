// Stand-in for the Baidu map SDK (not served by any registry): only the members this project calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A camera move: new centre and zoom (NaN keeps the current zoom). */
public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
