package unnamed

/** The transaction start kinds, under the name the connection lambdas use. */
typealias SpillableStateA = CallbackRequest
