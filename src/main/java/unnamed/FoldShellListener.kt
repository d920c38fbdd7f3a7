package unnamed

/** Told about the fold layout of the player shell. */
interface FoldShellListener
