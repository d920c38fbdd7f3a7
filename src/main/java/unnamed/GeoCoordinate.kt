package unnamed

/** A latitude / longitude pair in degrees. */
data class GeoCoordinate(@JvmField val latitude: Double, @JvmField val longitude: Double)
