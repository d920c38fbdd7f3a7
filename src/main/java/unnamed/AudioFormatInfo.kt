/*
 * Values read from one audio sync frame.
 */
package unnamed

/** Parsed sync frame of an audio stream. */
class AudioFormatInfo(
    @JvmField val mimeType: String?,
    @JvmField val channelCount: Int,
    @JvmField val sampleRate: Int,
    @JvmField val frameSize: Int,
    @JvmField val sampleCount: Int,
    @JvmField val bitrate: Int,
) {
    /**
     * The short form sets mimeType to null, channelCount to 2 and bitrate to 0.
     */
    constructor(sampleRate: Int, frameSize: Int, sampleCount: Int) : this(null, 2, sampleRate, frameSize, sampleCount, 0)
}
