/*
 * The animator's step target for an osmdroid car marker: each step moves the marker, turns it from
 * the bearing and asks the renderer's map view to redraw.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/** Puts the OSM car marker at each animation step (heading clockwise from north). */
public final class MarkerMoveCallback implements MarkerAnimator.Target {
    public final Marker marker;
    public final OsmMapTraceRenderer renderer;

    public MarkerMoveCallback(Marker marker, OsmMapTraceRenderer renderer) {
        this.marker = marker;
        this.renderer = renderer;
    }

    @Override
    public void update(GeoCoordinate position, double bearing) {
        marker.setPosition(new GeoPoint(position.latitude, position.longitude));
        // Java's % keeps the dividend's sign, so the negated bearing is wrapped into [0, 360):
        // bearing 90 gives -90, then 270.
        double rotation = -bearing % 360.0;
        if (rotation < 0) {
            rotation += 360.0;
        }
        marker.setRotation((float) rotation);
        MapView view = renderer.mapView;
        // With no map view the marker still moves and turns, but no redraw is requested.
        if (view != null) {
            view.invalidate();
        }
    }
}
