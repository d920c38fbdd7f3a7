package unnamed

/** The view a live zoom layout reports its scale and drag to. */
interface LiveVideoHost
