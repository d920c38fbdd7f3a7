package unnamed;

/**
 * Capability flags for frame strategies. Strict output size and scaled extraction are
 * always reported as supported; only mirroring inside the pipeline varies.
 */
public final class FrameStrategyCapability {
    public final boolean mirrorInPipeline;

    public FrameStrategyCapability(boolean mirrorInPipeline) {
        this.mirrorInPipeline = mirrorInPipeline;
    }

    /**
     * Equality compares only mirrorInPipeline, the only value that can differ.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FrameStrategyCapability) {
                FrameStrategyCapability other = (FrameStrategyCapability) o;
                if (mirrorInPipeline == other.mirrorInPipeline) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The two constant true terms stand for the fixed strictSize and scaledExtract flags, so
        // the hash varies only with mirrorInPipeline, matching equals.
        int hash = LogFormatter2.hashBoolean(Boolean.hashCode(true) * 31, 31, true);
        return Boolean.hashCode(mirrorInPipeline) + hash;
    }

    @Override
    public final String toString() {
        return "FrameStrategyCapability(strictSize=true, scaledExtract=true, mirrorInPipeline=" + mirrorInPipeline + ")";
    }
}
