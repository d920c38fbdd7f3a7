package unnamed

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter

/** Creates the codec adapter for one decoder configuration. */
interface PxContinuationHolder {
    fun createCodec(configuration: MediaCodecAdapter.Configuration): AsyncCodecAdapter
}
