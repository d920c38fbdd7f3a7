package unnamed

/** Holder of the preview page's album-thumb state; it keeps none of its own yet. */
class OrientationHelper
