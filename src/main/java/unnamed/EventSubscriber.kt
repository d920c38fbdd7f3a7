package unnamed

/**
 * Marks a fragment that registers with the event bus while it exists.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class EventSubscriber
