package unnamed

/** The entry that [ProviderResumeContinuation] keeps across a suspension; no member of it is called. */
interface EntryBlock
