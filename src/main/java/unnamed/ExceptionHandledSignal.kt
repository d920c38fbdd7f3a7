package unnamed

/** Thrown by a handler to say the exception has been fully dealt with. */
class ExceptionHandledSignal : RuntimeException() {
    override fun fillInStackTrace(): Throwable = this
}
