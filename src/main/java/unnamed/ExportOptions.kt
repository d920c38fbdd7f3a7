package unnamed

/** Encoder settings of a clip export: bitrate in Mbps (0 = default), mute, resolution tier, mirror. */
data class ExportOptions(val bitrate: Double, val mute: Boolean, val resolution: Int, val mirror: Boolean)
