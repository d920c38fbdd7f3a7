package unnamed

/** The clients of a shared connection. */
interface ClientRegistry {
    val count: Int
}
