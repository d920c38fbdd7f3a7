/*
 * Extends a seek map with a start position, a count and a mapping for a positionUs value.
 */
package unnamed;

public interface PositionMapper2 extends androidx.media3.extractor.SeekMap {
    long getStartPosition();

    int getCount();

    long mapPosition(long positionUs);
}
