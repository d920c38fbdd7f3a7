package unnamed

/** Maps a map entry (key and value) to a new value. */
interface EntryMapper {
    fun transform(key: Any?, value: Any?): Any?
}
