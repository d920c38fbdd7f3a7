/*
 * The points are scanned once: the first point sets all four bounds, and each later point widens
 * them. An empty list returns the new BearingState untouched.
 */
package unnamed;

import java.util.List;

/** Bounds of a list of TraceSample points (all zero for none). */
public final class TrackBoundsCalculator {
    private TrackBoundsCalculator() {
    }

    public static BearingState compute(List points) {
        BearingState bounds = new BearingState();
        boolean first = true;
        for (Object item : points) {
            // Every item must be a TraceSample, or the cast throws.
            TraceSample p = (TraceSample) item;
            // The first point sets the bounds instead of zero, so a track far from the origin is
            // not stretched to 0. For example, latitudes 48.1 and 48.3 give 48.1 to 48.3.
            if (first) {
                bounds.minLatitude = bounds.maxLatitude = p.latitude;
                bounds.minLongitude = bounds.maxLongitude = p.longitude;
                first = false;
            } else {
                bounds.minLatitude = Math.min(bounds.minLatitude, p.latitude);
                bounds.maxLatitude = Math.max(bounds.maxLatitude, p.latitude);
                bounds.minLongitude = Math.min(bounds.minLongitude, p.longitude);
                bounds.maxLongitude = Math.max(bounds.maxLongitude, p.longitude);
            }
        }
        return bounds;
    }
}
