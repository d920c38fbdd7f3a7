/*
 * Interface exposing an index and a reset operation for implementers.
 */
package unnamed;

public interface StepController {
    int getIndex();

    void reset();
}
