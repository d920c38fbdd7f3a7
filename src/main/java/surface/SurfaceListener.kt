package surface

/** The render views' other name for [ISurfaceListener]. */
typealias SurfaceListener = ISurfaceListener
