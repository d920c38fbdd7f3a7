package unnamed

/** androidx.core's WindowInsetsCompat. */
typealias InsetsCompat2 = androidx.core.view.WindowInsetsCompat
