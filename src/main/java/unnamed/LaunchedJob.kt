package unnamed

/** The Job a launcher returns. */
typealias LaunchedJob = kotlinx.coroutines.Job
