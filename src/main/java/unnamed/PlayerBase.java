package unnamed;

/**
 * Transport flags of the video player page that the progress UI reads: whether the user is
 * dragging the seek bar, and whether progress updates are locked (after completion).
 */
public class PlayerBase {
    public boolean isDragging;
    public boolean progressLocked;
}
