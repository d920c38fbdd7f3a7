package unnamed

/** The video player kernels GSYVideoPlayer can run: IJK (ijkplayer), EXO (media3) and SYSTEM (MediaPlayer). */
enum class KernelType {
    IJK,
    EXO,
    SYSTEM;

    companion object {
        /** The kernels this build can play with, in fallback order. */
        @JvmField
        val SUPPORTED: List<KernelType> = listOf(IJK, EXO, SYSTEM)
    }
}
