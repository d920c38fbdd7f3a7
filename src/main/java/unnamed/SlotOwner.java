package unnamed;

/** Owner of the continuation slots a ContinuationBatcher takes (written from its caller). */
public interface SlotOwner {
}
