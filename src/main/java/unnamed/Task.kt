package unnamed

/**
 * A task that runs and returns a result.
 */
fun interface Task {
    operator fun invoke(): Any?
}
