package unnamed;

import com.lornenex.diaglog.config.LogChannel;

public final class LogLineAction implements Mapper {
    public final byte variant;
    public final LogConfig host;

    public LogLineAction(LogConfig logConfig, byte variant) {
        this.variant = variant;
        this.host = logConfig;
    }

    // Variant 0 tells whether a line is not loggable; any other variant writes the line to the console channel.
    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // obj must be a String. Any other type throws ClassCastException.
                String it = (String) obj;
                // The host's metadata must be a ShortMetadataHolder, or the cast throws.
                return Boolean.valueOf(!((ShortMetadataHolder) this.host.metadata).isLoggable(it));
            default:
                // A newline is appended so each enqueued entry ends its own line.
                String it2 = (String) obj;
                ((DiagLogWriter) this.host.logWriter).enqueue(LogChannel.CONSOLE, it2.concat("\n"));
                return UnitValue.INSTANCE;
        }
    }
}
