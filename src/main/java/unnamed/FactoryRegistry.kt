package unnamed

/**
 * Holds the factory BaseApp installs at start.
 */
object FactoryRegistry {
    @JvmStatic
    var factory: Any? = null
}
