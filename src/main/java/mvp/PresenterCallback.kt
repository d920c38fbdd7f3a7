package mvp

/** Progress of one album operation (a delete) handed back to the list page. */
interface PresenterCallback {
    fun onStart()

    fun onFinish(cancel: Boolean)

    fun onError(th: Throwable?)

    /** The list itself has caught up with the operation. */
    fun onResult(success: Boolean) {
        onFinish(!success)
    }
}
