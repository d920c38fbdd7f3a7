package unnamed

/** The frame size modes, under the name the strip loader uses. */
typealias ResizeMode = SizeMode
