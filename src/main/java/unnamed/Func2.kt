package unnamed

/** A two-argument function (a suspend lambda of one argument plus its continuation). */
typealias Func2 = Function2<Any?, Any?, Any?>
