package unnamed;

/** Latitude / longitude bounds of a GPS track. */
public final class BearingState {
    public double minLatitude;
    public double minLongitude;
    public double maxLatitude;
    public double maxLongitude;

    /** False for the all-zero bounds of an empty track and for inverted bounds. */
    public boolean isValid() {
        boolean zero = minLatitude == 0.0 && minLongitude == 0.0 && maxLatitude == 0.0 && maxLongitude == 0.0;
        return !zero && minLatitude <= maxLatitude && minLongitude <= maxLongitude;
    }
}
