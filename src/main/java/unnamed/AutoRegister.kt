package unnamed

/**
 * Marks an activity that registers with the event bus while it exists.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AutoRegister
