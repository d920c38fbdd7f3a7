package unnamed;

import com.baidu.mapapi.map.BaiduMap;

import java.util.ArrayList;

/** Kind 1: fits the Baidu map to the track once the map view has a size. */
public final class FitBoundsTask implements Runnable {
    public final BaiduMapTraceController controller;
    public final BaiduMap map;
    public final ArrayList points;
    public final byte kind;

    public FitBoundsTask(BaiduMapTraceController controller, BaiduMap map, ArrayList points, byte kind) {
        this.controller = controller;
        this.map = map;
        this.points = points;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A release or a new map in the meantime makes this fit stale.
        if (controller.baiduMap == map) {
            controller.fitBounds(map, points);
        }
    }
}
