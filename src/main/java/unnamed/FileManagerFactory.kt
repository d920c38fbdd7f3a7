package unnamed

/**
 * Holds the app's one file manager behind a facade; reset swaps in a fresh manager (after a
 * disconnect) while callers keep the same facade.
 */
object FileManagerFactory {
    @JvmField
    val facade = FileManagerFacadeDelegate()

    init {
        facade.bindDelegate(FileManagerImpl())
    }

    @JvmStatic
    val instance: FileManagerImpl
        get() = facade.delegate as FileManagerImpl

    @JvmStatic
    fun reset(manager: FileManagerImpl) {
        facade.bindDelegate(manager)
    }
}
