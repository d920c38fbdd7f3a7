package unnamed

/** A lazily computed value (kotlin.Lazy under the app's name). */
interface LazyHolder : Lazy<Any?>
