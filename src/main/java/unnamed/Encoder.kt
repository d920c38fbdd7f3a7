package unnamed

/** Thumbnail file name of a dashcam file name. */
interface Encoder {
    fun thumbnailName(name: String): String
}
