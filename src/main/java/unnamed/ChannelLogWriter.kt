package unnamed

import com.lornenex.diaglog.config.LogChannel
import java.io.File
import java.io.FileWriter

/**
 * The files of one diagnostic log session, one per enabled channel, named by the config's
 * sessionFileNaming ({process}, {timestamp}, {channel}) + ".log" in the log directory; the drain
 * (TaskRunnable kind 20) appends to them and closes them when it ends.
 */
class ChannelLogWriter(dir: File, channels: Set<LogChannel>, naming: String, pid: Int, timestamp: String) {
    @JvmField
    val writers = LinkedHashMap<LogChannel, FileWriter>()

    init {
        dir.mkdirs()
        for (channel in channels) {
            val name = naming.replace("{process}", pid.toString()).replace("{timestamp}", timestamp)
                .replace("{channel}", channel.suffix)
            writers[channel] = FileWriter(File(dir, "$name.log"), true)
        }
    }

    /** Puts what the drain appended so far into the files. */
    fun flush() = writers.values.forEach { w -> synchronized(w) { runCatching { w.flush() } } }

    fun closeAll() = writers.values.forEach { w -> synchronized(w) { runCatching { w.close() } } }
}
