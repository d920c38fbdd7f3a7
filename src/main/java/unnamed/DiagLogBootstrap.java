package unnamed;

/**
 * Whether the diagnostic log has been set up in this process (it is set up once, after the
 * user agreed to the terms).
 */
public final class DiagLogBootstrap {
    public static volatile boolean initialized;

    private DiagLogBootstrap() {
    }
}
