package unnamed

/** The data-source connection FetchContinuation keeps between resumptions (only held there). */
interface DbConnection
