package unnamed

/** A four-argument function (a suspend lambda of three arguments plus its continuation). */
typealias Func4 = Function4<Any?, Any?, Any?, Any?, Any?>
