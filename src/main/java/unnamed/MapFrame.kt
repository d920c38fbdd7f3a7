package unnamed

/** A frame of map content handed to a presenter. */
interface MapFrame
