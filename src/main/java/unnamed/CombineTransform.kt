package unnamed

/**
 * Combines values: called with two values and a third argument (a flag, or the continuation
 * when it is a suspend transform of two values).
 */
interface CombineTransform<T, R> : Function3<Any?, Any?, Any?, Any?>
