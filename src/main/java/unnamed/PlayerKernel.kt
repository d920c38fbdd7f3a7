package unnamed

/** Player control preference: one unified controller, or a kernel picked per source. */
enum class PlayerKernel { UNIFIED, PER_KERNEL }
