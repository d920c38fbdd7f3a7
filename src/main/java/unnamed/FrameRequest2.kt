package unnamed

/** One frame to extract, under the name the strip loader uses. */
typealias FrameRequest2 = FrameExtractRequest
