package unnamed

typealias ResultChannel = kotlinx.coroutines.channels.ReceiveChannel<Any?>
