package unnamed

/**
 * How DeviceImageLoader loads one image: placeholder and error drawables (0 for none), a callback
 * after each load, and whether only cached images are shown (skipDownload).
 */
class LoadOptions(
    @JvmField val placeholder: Int = 0,
    @JvmField val errorPlaceholder: Int = 0,
    @JvmField val onLoaded: ((Any?) -> Unit)? = null,
    @JvmField val crossFade: Boolean = false,
    @JvmField val skipDownload: Boolean = false,
) {
    /** Java callers pass the three leading values and the mask of the defaulted ones; the rest keep their defaults. */
    constructor(placeholder: Int, errorPlaceholder: Int, onLoaded: ((Any?) -> Unit)?, defaultsMask: Int) :
        this(placeholder, errorPlaceholder, onLoaded, false, false)
}
