package unnamed

/** The player page as its controllers see it: the TaggedWrapper built around PlayerVideoActivity. */
typealias PlayerHost = TaggedWrapper
