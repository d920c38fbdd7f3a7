package unnamed

/** A suspend action run by a launcher with its scope. */
interface ScopeAction : suspend (Any?) -> Any?
