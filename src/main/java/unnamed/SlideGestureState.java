package unnamed;

/**
 * The player page's 2x slide gesture state (DoubleTapZoomHandler.getFlowLock()), written from its
 * users: PlayerGestureFactory builds it with its two callbacks and the slide threshold (40 dp in
 * px); PlayerPlaylistController sets it locked; MultiTouchGestureListener kind 4 moves it out of
 * IDLE or LOCKED on a long press, resetting the pan and showing a tip through tipCallback (shown,
 * SlideDirection).
 */
public final class SlideGestureState {
    /** The page's callback for the 2x flow (SlideCallback). */
    public final kotlin.Function<?> slideCallback;
    /** Shows or hides the 2x tip: (Boolean shown, SlideDirection key). */
    public final TaggedLambda tipCallback;
    /** Slide distance in px that switches between a tip and its release state. */
    public final float threshold;

    public SlideState state = SlideState.IDLE;
    public float panX;
    public float panY;

    public SlideGestureState(kotlin.Function<?> slideCallback, TaggedLambda tipCallback, float threshold) {
        this.slideCallback = slideCallback;
        this.tipCallback = tipCallback;
        this.threshold = threshold;
    }

    /** True while 2x playback is locked on: locked, or on the way out of the lock. */
    public boolean isLocked() {
        return state == SlideState.LOCKED || state == SlideState.SHOWING_DOWN_TIP || state == SlideState.RELEASE_TO_UNLOCK;
    }

    /** Puts the flow in LOCKED, or back to IDLE (PlayerPlaylistController, before it switches the video). */
    public void setLocked(boolean locked) {
        state = locked ? SlideState.LOCKED : SlideState.IDLE;
    }
}
