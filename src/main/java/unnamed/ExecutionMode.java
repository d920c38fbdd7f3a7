package unnamed;

/**
 * Ways to run work: one at a time, with parallel fetches, or with parallel decodes on the main path.
 */
public enum ExecutionMode {
    SERIAL,
    PARALLEL_FETCH,
    MAIN_PARALLEL_DECODE;
}
