package unnamed

/** A loader that can be asked to continue loading. */
interface ContinuableLoader
