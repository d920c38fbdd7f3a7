package unnamed

/** Per-owner bookkeeping of a kind-2 controller. */
class BeHolder {
    @JvmField val entries: MutableList<Any> = ArrayList()
}
