package unnamed

/** Marks an activity opened by route rather than by class. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityRoute
