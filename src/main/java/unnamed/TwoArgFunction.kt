package unnamed

/** A function of two arguments. */
typealias TwoArgFunction<A, B, R> = Function2<A, B, R>
