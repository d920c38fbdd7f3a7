package unnamed;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/** Kind 0: puts the Baidu car marker at each animation step (Baidu turns markers counter-clockwise). */
public final class MarkerUpdater implements MarkerAnimator.Target {
    public final Marker marker;
    public final byte kind;

    public MarkerUpdater(Marker marker, byte kind) {
        this.marker = marker;
        this.kind = kind;
    }

    @Override
    public void update(GeoCoordinate position, double bearing) {
        marker.setPosition(new LatLng(position.latitude, position.longitude));
        marker.setRotate((float) bearing);
    }
}
