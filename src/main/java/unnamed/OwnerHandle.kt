package unnamed

/** The owner a kind-2 controller is bound to. */
interface OwnerHandle
