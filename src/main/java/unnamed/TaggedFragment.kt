package unnamed

/** A page that gives its view model on request. */
interface TaggedFragment {
    fun obtainViewModel(): Any?
}
