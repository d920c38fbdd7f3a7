package unnamed

/**
 * A listener of several small roles: a supplier (get), a factory (create) and an area that is
 * told when the user interacts with it; each role overrides its own member.
 */
interface LayoutListener {
    fun get(): Any? = null

    fun create(): Any? = null

    fun notifyInteract() {}
}
