package unnamed

/** Handles the elements of one kind. */
interface ElementHandler
