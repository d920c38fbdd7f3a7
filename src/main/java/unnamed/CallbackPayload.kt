package unnamed

/** What a drain hands to each queued [PendingCallback]. */
class CallbackPayload(@JvmField val value: Any?)
