package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Track geometry for the map renderers: the car's frame at a play time (one track point per
 * second, as the GPS parser gives them), headings and distances, and the last frame each renderer
 * drew (cache, by renderer tag) for its logs.
 */
public final class LatLngCache {
    public static final LinkedHashMap cache = new LinkedHashMap();

    private LatLngCache() {
    }

    /** The frame at timeMs, or null for no points. Times past the end stay on the last point. */
    public static TraceFrame interpolate(long timeMs, List points, double mapRotateDeg, BearingMode mode) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        int count = points.size();
        if (count == 1) {
            return new TraceFrame((GeoCoordinate) points.get(0), toMode(0.0, mapRotateDeg, mode), 0.0, 0);
        }
        double index = Math.max(0L, timeMs) / 1000.0;
        int segment = (int) Math.min(Math.floor(index), count - 2);
        double fraction = Math.min(1.0, index - segment);
        GeoCoordinate from = (GeoCoordinate) points.get(segment);
        GeoCoordinate to = (GeoCoordinate) points.get(segment + 1);
        GeoCoordinate position = new GeoCoordinate(
                from.latitude + (to.latitude - from.latitude) * fraction,
                from.longitude + (to.longitude - from.longitude) * fraction);
        return new TraceFrame(position, bearingBetween(from, to, mapRotateDeg, mode), distance(from, to), segment);
    }

    public static TraceFrame frameAt(long timeMs, List points, double mapRotateDeg, BearingMode mode) {
        return interpolate(timeMs, points, mapRotateDeg, mode);
    }

    /** Heading from a to b clockwise from north, in [0, 360). */
    public static double bearingBetween(GeoCoordinate a, GeoCoordinate b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double deg = Math.toDegrees(Math.atan2(y, x)) % 360.0;
        return deg < 0 ? deg + 360.0 : deg;
    }

    /** Heading from a to b in the given mode. */
    public static double bearingBetween(GeoCoordinate a, GeoCoordinate b, double mapRotateDeg, BearingMode mode) {
        return toMode(bearingBetween(a, b), mapRotateDeg, mode);
    }

    /** Great-circle distance in metres. */
    public static double distance(GeoCoordinate a, GeoCoordinate b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double toMode(double northClockwise, double mapRotateDeg, BearingMode mode) {
        if (mode != BearingMode.CCW_BEARING_COMPENSATE) {
            return northClockwise;
        }
        double deg = (mapRotateDeg - northClockwise) % 360.0;
        return deg < 0 ? deg + 360.0 : deg;
    }

    /** Notes a renderer's marker move for its logs. */
    public static void publish(String tag, BearingMode mode, long timeMs, double mapRotateDeg, TraceFrame frame) {
        cache.put(tag, frame);
        Logger2.log(3, tag, "marker t=" + timeMs + "ms mode=" + mode + " mapRotate=" + mapRotateDeg + " bearing=" + frame.bearing + " seg=" + frame.segment);
    }

    public static void logAnimateState(String tag, BearingMode mode, long timeMs, double mapRotateDeg, TraceFrame frame) {
        publish(tag, mode, timeMs, mapRotateDeg, frame);
    }

    /** Notes a renderer's full draw for its logs. */
    public static void record(String tag, BearingMode mode, long timeMs, double mapRotateDeg, double distance, double rotation, int segment) {
        Logger2.log(3, tag, "draw t=" + timeMs + "ms mode=" + mode + " mapRotate=" + mapRotateDeg + " dist=" + distance + " rotation=" + rotation + " seg=" + segment);
    }

    public static void logDetail(String tag, BearingMode mode, long timeMs, double mapRotateDeg, double distance, double rotation, int segment) {
        record(tag, mode, timeMs, mapRotateDeg, distance, rotation, segment);
    }
}
