package unnamed

import com.lornenex.diaglog.config.LogChannel

/** One queued diagnostic log line and the channel it goes to. */
class LogEntry(@JvmField val channel: LogChannel, @JvmField val message: String)
