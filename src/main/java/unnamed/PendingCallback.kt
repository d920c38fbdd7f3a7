package unnamed

/** A queued callback of a kind-7 controller. */
fun interface PendingCallback {
    fun deliver(payload: CallbackPayload)
}
