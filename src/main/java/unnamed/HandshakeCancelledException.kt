package unnamed

/** The handshake was cancelled between two of its steps. */
class HandshakeCancelledException(message: String? = null) : CancelledException(message)
