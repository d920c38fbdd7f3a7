package unnamed

/** kotlinx.coroutines' Job; Job2 names its context key too. */
typealias Job2 = kotlinx.coroutines.Job
