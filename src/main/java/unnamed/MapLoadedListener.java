/*
 * When the Baidu map finishes loading, marks the controller's map as loaded and runs the fit to
 * trace points that was waiting for the load.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;

import java.util.ArrayList;

/** Kind 0: the Baidu map has loaded; a fit deferred until then runs now. */
public final class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    public final BaiduMapTraceController controller;
    public final BaiduMap map;
    public final byte kind;

    public MapLoadedListener(BaiduMapTraceController controller, BaiduMap map, byte kind) {
        this.controller = controller;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void onMapLoaded() {
        BaiduMapTraceController c = this.controller;
        c.mapLoaded = true;
        ArrayList pending = c.pendingFitPoints;
        // The pending list is cleared before fitting, so a later load callback finds null and does
        // not fit the same points again.
        c.pendingFitPoints = null;
        Logger2.log(3, "BaiduMapTrace", "百度地图 onMapLoaded pendingFit=" + (pending != null ? pending.size() : 0));
        // Skips the fit when the controller now holds a different map object than the one this
        // listener was made for.
        if (pending != null && c.baiduMap == this.map) {
            c.fitOrDefer(this.map, pending);
        }
    }
}
