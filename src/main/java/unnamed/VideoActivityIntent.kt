package unnamed

/** Supplies the player's current play time in ms. */
fun interface VideoActivityIntent {
    fun get(): Any
}
