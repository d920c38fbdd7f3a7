package unnamed

/** Parses one subtitle sample into cues. */
interface SampleParser {
    fun parseWebvttSample(data: ByteArray, offset: Int, size: Int, sampleFrame: MediaFrame, output: Consumer2)
}
