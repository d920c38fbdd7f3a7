package unnamed

/**
 * Size state of the live GL view: video width in [flags] and height in [refX], aspect mode in
 * [posY], and the last measured width/height in [refY]/[posX].
 */
class RelativePositionMatcher {
    @JvmField var flags = 0
    @JvmField var refX = 0
    @JvmField var refY = 0
    @JvmField var posX = 0
    @JvmField var posY = 0
}
