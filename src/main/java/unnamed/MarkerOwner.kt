package unnamed

/** The map layer that owns a marker. */
interface MarkerOwner
