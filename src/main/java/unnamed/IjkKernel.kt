package unnamed

/** Decoder kernel of the IJK player setting: IJK's own FFmpeg, or the system MediaPlayer. */
enum class IjkKernel { IJK, SYSTEM }
