package unnamed

/**
 * States of the player's 2x slide gesture (SlideGestureState.state), written from its users: a
 * long press from IDLE shows the slide-up tip, a long press while LOCKED shows the slide-down tip
 * (MultiTouchGestureListener kind 4); sliding a threshold switches between a tip and its
 * release state (VideoTouchListener).
 */
enum class SlideState { IDLE, SHOWING_UP_TIP, RELEASE_TO_LOCK, LOCKED, SHOWING_DOWN_TIP, RELEASE_TO_UNLOCK }
