package unnamed;

/**
 * Receives the network type that DisplayInfoCallback reads from the telephony display info.
 */
public interface ik3 {
    void d(int networkType);
}
