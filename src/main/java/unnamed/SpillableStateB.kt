package unnamed

/** The state that [DownloadSearchContinuation] keeps across a suspension; no member of it is called. */
interface SpillableStateB
