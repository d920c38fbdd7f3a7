package unnamed

/** A change of the map's focus (what the view centres on). */
interface ViewFocusEvent
