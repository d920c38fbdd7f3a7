package unnamed

/**
 * What a page (activity or fragment) offers its view model and helpers: a loading indicator,
 * messages, finishing and going back.
 */
interface PlayerFileActions {
    fun showLoading() {}

    fun showLoading(text: String) {}

    fun hideLoading() {}

    fun dismissLoading() {}

    fun showMessage(message: String) {}

    fun showDelayedMessage(delayMillis: Long, message: String) {}

    fun onItemUpdated(position: Long, item: String) {}

    fun refreshUi() {}

    fun finish()

    fun onBackPressed()
}
