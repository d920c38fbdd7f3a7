/*
 * Lists the measure and placement phases, lookahead and normal.
 */
package unnamed;

public enum MeasurePhase {
    LookaheadMeasurement,
    LookaheadPlacement,
    Measurement,
    Placement
}
