package unnamed

/** How a database transaction starts: deferred, immediate or exclusive. */
enum class CallbackRequest { DEFERRED, IMMEDIATE, EXCLUSIVE }
