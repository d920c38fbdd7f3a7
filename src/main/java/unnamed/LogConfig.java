package unnamed;

import com.lornenex.diaglog.config.DiagLogConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The diagnostic log's logcat collector, run by TaskDispatcher kind 14 while running is set: the
 * config, the logcat process of the current round, the line filter and the queue lines go to.
 */
public final class LogConfig {
    public final Object config;
    public final Object running = new AtomicBoolean(false);
    public Object process;
    public final Object filter;
    public final Object writer;

    public LogConfig(DiagLogConfig config, LogFilter filter, DiagLogWriter writer) {
        this.config = config;
        this.filter = filter;
        this.writer = writer;
    }
}
