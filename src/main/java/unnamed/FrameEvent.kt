package unnamed

/** An event of a frame or notification queue. */
interface FrameEvent
