package unnamed

/** Receives the outcome of a profile install. */
interface InstallDiagnostics {
    fun logCompressedDiagnostic()

    fun onInstallResult(resultCode: Int, data: Any?)
}
