package unnamed

/** A scope bound to no job (kotlinx.coroutines' GlobalScope). */
typealias DetachedScope = kotlinx.coroutines.GlobalScope
