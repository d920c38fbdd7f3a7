package unnamed;

/**
 * The player page's 2x slide gesture state (DoubleTapZoomHandler.getFlowLock()), written from its
 * users: PlayerGestureFactory builds it with its two callbacks and the slide threshold (40 dp in
 * px); PlayerPlaylistController ends it before a switch (setLocked); MultiTouchGestureListener kind
 * 4 moves it out of IDLE (2x on) or LOCKED on a long press, resetting the pan and showing a tip
 * through tipCallback (shown, SlideDirection); VideoTouchListener moves it between a tip and its
 * release state as the finger slides, and ends the slide on release.
 */
public final class SlideGestureState {
    /** Turns the page's 2x on or off (SlideCallback): on in every state but IDLE. */
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> slideCallback;
    /** Shows or hides the 2x tip: (Boolean shown, SlideDirection key). */
    public final TaggedLambda tipCallback;
    /** Slide distance in px that switches between a tip and its release state. */
    public final float threshold;

    public SlideState state = SlideState.IDLE;
    /** The finger's vertical travel from its down point at the last move (px). */
    public float panX;
    /** Vertical travel since the last switch of state (px), measured against threshold. */
    public float panY;

    public SlideGestureState(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> slideCallback, TaggedLambda tipCallback, float threshold) {
        this.slideCallback = slideCallback;
        this.tipCallback = tipCallback;
        this.threshold = threshold;
    }

    /** True while 2x playback is locked on: locked, or on the way out of the lock. */
    public boolean isLocked() {
        return state == SlideState.LOCKED || state == SlideState.SHOWING_DOWN_TIP || state == SlideState.RELEASE_TO_UNLOCK;
    }

    /**
     * Ends the flow for the next file (PlayerPlaylistController, before it switches the video): back
     * to IDLE, and with notify the page hears it as from a release (tip hidden, normal speed).
     */
    public void setLocked(boolean notify) {
        state = SlideState.IDLE;
        if (notify) {
            reset();
        }
    }

    /** True while the 2x flow is under way or locked on (not IDLE). */
    public boolean isActive() {
        return state != SlideState.IDLE;
    }

    /**
     * Ends a slide (VideoTouchListener: a release that was no tap, or a second finger): a release
     * state takes effect, a tip falls back to the state its long press left; the tip hides, the
     * pan restarts from zero and 2x stays on only when LOCKED.
     */
    public void reset() {
        boolean locked = state == SlideState.RELEASE_TO_LOCK || state == SlideState.LOCKED || state == SlideState.SHOWING_DOWN_TIP;
        state = locked ? SlideState.LOCKED : SlideState.IDLE;
        panX = 0.0f;
        panY = 0.0f;
        tipCallback.invoke(Boolean.FALSE, SlideDirection.UP);
        slideCallback.invoke(locked);
    }
}
