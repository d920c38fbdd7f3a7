package surfacelistener

/** Names some render views import: the player's surface listener and the GL view's own one. */
typealias ISurfaceListener = surface.ISurfaceListener
typealias SurfaceListener = surface.GLSurfaceListener
