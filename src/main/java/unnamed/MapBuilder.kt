package unnamed

/** Builds a map of known size in insertion order. */
class MapBuilder(capacity: Int) {
    private val map = LinkedHashMap<String, Any?>(capacity)

    fun put(key: String, value: Any?) {
        map[key] = value
    }

    fun build(): Map<String, Any?> = map
}
