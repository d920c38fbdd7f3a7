package unnamed

/** One storage tab of the file shell: its key ("sdcard", "local") and its title resource. */
data class StorageTab(@JvmField val key: String, @JvmField val titleRes: Int)
