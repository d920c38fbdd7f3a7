package unnamed;

/**
 * Listener for receiving progress updates.
 */
public interface ProgressListener {
    /**
     * Receives each progress update along with an estimate flag and a speed value.
     */
    void onProgressChanged(ProgressInfo progress, boolean isEstimate, float speed);
}
