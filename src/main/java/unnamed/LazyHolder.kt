package unnamed

/** A lazily computed value. */
interface LazyHolder {
    fun getValue(): Any?
}
