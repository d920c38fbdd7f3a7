package unnamed

/** A map marker reached through its remote delegate. */
interface MapPin {
    val delegate: Any?
}
