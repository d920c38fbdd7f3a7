package unnamed

/**
 * Callbacks of the about-us page: kind 0 runs a clicked row's task, kind 1 logs the page title,
 * kind 2 logs the page url.
 */
class AboutUsAction(private val fragment: AboutUsFragment, private val kind: Int) : Mapper, (Any?) -> Unit {
    override fun map(value: Any?): Any? {
        (value as? AboutRow)?.task?.invoke()
        return Unit
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> map(value)
            1 -> Logger2.log(3, "AboutUsFragment", "title=$value")
            else -> Logger2.log(3, "AboutUsFragment", "url=$value")
        }
    }
}
