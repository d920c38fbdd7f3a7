package unnamed

/** A one-argument function (a suspend lambda of no arguments takes its continuation here). */
typealias Func1 = Function1<Any?, Any?>
