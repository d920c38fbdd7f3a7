package unnamed;

/**
 * The car's place on a track at one play time: position, marker heading (in the BearingMode it
 * was asked for), length of the current segment in metres and the index of its first point.
 */
public final class TraceFrame {
    public final GeoCoordinate position;
    public final double bearing;
    public final double distance;
    public final int segment;

    public TraceFrame(GeoCoordinate position, double bearing, double distance, int segment) {
        this.position = position;
        this.bearing = bearing;
        this.distance = distance;
        this.segment = segment;
    }
}
