package unnamed

/** Opens the resource (a database connection) registered under a key. */
interface ClientConfig {
    /** The resource for key, built by factory when it does not exist yet. */
    fun <T> runSuspend(key: String, factory: Any?): T

    fun open(key: String): Any?
}
