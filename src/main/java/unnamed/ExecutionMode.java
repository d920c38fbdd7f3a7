package unnamed;

/**
 * Ways to run work: one at a time, concurrently, or as a pipeline.
 */
public enum ExecutionMode {
    SERIAL,
    PARALLEL,
    PIPELINE;
}
