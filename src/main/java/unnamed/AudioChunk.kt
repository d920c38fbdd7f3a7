package unnamed

/** A byte buffer with a read position, as the audio header writer fills it. */
typealias AudioChunk = androidx.media3.common.util.ParsableByteArray
