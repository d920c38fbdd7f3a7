package unnamed

/**
 * Where the diagnostic log keeps its files.
 */
enum class StorageMode {
    /** Context.getExternalFilesDir(null), falling back to filesDir. */
    EXTERNAL_APP_FILES,
    /** DiagLogConfig.customStorageDir. */
    CUSTOM
}
