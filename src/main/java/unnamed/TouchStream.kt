package unnamed

/** Which kind of touch stream the landscape chrome root is following. */
enum class TouchStream { IDLE, BLANK, CHROME, SCALE }
