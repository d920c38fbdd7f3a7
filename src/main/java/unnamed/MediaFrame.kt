package unnamed

/** Where and how a parsed sample's output is placed (start time, duration). */
interface MediaFrame
