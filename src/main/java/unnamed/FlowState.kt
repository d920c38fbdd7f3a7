package unnamed

/** Life of a message queue; messages count only from Idle on. */
enum class FlowState { Created, Idle, ShuttingDown, ShutDown }
