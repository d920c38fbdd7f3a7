package unnamed

/** The engine's default frame loader slot (kind 9); no loader-specific state yet. */
class WifiConnectorFactory(@JvmField val kind: Int)
