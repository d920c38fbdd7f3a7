package unnamed

/** Visual state of the preview photo button. */
enum class ButtonState { Idle, Saving, Saved }
