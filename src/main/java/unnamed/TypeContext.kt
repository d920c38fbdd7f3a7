package unnamed

/** The declaration context a [TypeHandle] was read in. */
interface TypeContext
