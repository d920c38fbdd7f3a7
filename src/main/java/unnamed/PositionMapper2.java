package unnamed;

public interface PositionMapper2 extends np4 {
    long getStartPosition();

    int getCount();

    /**
     * Converts one position. getStartPosition and getCount describe the range.
     */
    long mapPosition(long positionUs);
}
