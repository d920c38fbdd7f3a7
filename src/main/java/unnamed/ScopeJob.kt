package unnamed

import kotlinx.coroutines.Job

/** A job that only scopes its children (coroutineScope / withContext), skipped when walking a job's parents. */
interface ScopeJob : Job
