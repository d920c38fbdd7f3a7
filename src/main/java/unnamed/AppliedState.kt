package unnamed

/** The state something applied. */
interface AppliedState
