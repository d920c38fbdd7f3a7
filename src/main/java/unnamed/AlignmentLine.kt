package unnamed

/** A named alignment position of a laid-out node. */
interface AlignmentLine
