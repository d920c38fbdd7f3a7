package unnamed

/** The player page as the fold controller sees it: the TaggedWrapper host. */
typealias FoldPortraitHost = TaggedWrapper
