package unnamed

/** An insertion-ordered set of objects. */
class ObjectSet : LinkedHashSet<Any?>()
