package unnamed

import kotlinx.coroutines.Job

/** A connection shared by clients; its job is dropped once no client is left. */
interface SharedConnection {
    val clients: Any?
    var job: Job?
}
