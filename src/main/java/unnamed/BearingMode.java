package unnamed;

/**
 * How a car marker's heading is given: clockwise from north (osmdroid), or counter-clockwise with
 * the map's own rotation taken off (Baidu, whose markers turn the other way).
 */
public enum BearingMode {
    NORTH_CLOCKWISE,
    CCW_BEARING_COMPENSATE
}
