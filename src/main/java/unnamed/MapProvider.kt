package unnamed

/** Map providers the GPS trace can be drawn with; the name is what the preference stores. */
enum class MapProvider { BAIDU, GOOGLE, OSM }
