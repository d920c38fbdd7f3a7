package unnamed;

/** The listener a PendingCallbacks pairs with its pending entries; written from its caller, which only holds it. */
public interface fs2 {
}
