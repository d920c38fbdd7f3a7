package unnamed

/** An item with flags; flag 1 marks it as selected for delivery. */
interface Selectable {
    fun hasFlag(flag: Int): Boolean
}
