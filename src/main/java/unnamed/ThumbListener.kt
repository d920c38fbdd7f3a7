package unnamed

/** Receives a timeline's thumbnail slots (data URLs or paths; "" for a blank slot). */
interface ThumbListener {
    fun submit(list: List<*>)

    fun onThumbs(list: List<*>)

    /** True once every slot has an image. */
    fun isReady(): Boolean
}
