package unnamed

/** The phone ROM's family name and version, "unknown" when not recognised. */
class RomInfo {
    @JvmField var name: String = "unknown"
    @JvmField var version: String = "unknown"
}
