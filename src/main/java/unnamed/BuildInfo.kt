package unnamed

/** Build environment name ("release", "dev", ...), from the system property dvr.env. */
object BuildInfo {
    fun environment(): String = System.getProperty("dvr.env") ?: "release"
}
