package unnamed

/**
 * A request handed to [ConnectionControl.sendRequest] with its command (named by
 * ConnectionControl; nothing else uses it).
 */
class ConnectionRequest
