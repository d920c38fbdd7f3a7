package unnamed

/**
 * Where the diagnostic log keeps its files (by ordinal: 0 cache, 1 external app files, 2 custom).
 */
enum class StorageMode {
    /** Context.cacheDir. */
    INTERNAL_CACHE,
    /** Context.getExternalFilesDir(null), falling back to the cache directory. */
    EXTERNAL_APP_FILES,
    /** DiagLogConfig.customStorageDir, falling back to the cache directory. */
    CUSTOM
}
