package unnamed;

/**
 * Declares nothing beyond Function2.
 */
public interface ChunkRenderer extends Function2 {
}
