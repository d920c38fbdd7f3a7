package unnamed

/**
 * The callback type SuspendCallback extends and hands to runSuspend's block (named by
 * SuspendCallback); its callers use no members of it.
 */
interface ElementExtractor
