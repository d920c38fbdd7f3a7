package unnamed

/** The GPS mode the channel switch arms on the page's GpsState (the same enum under its callers' name). */
typealias GpsMode = GpsStateMode
