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
    private val files = LinkedHashMap<LogChannel, File>()

    init {
        dir.mkdirs()
        for (channel in channels) {
            val name = naming.replace("{process}", pid.toString()).replace("{timestamp}", timestamp)
                .replace("{channel}", channel.suffix)
            writers[channel] = FileWriter(File(dir, "$name.log").also { files[channel] = it }, true)
        }
    }

    /** Puts what the drain appended so far into the files. */
    fun flush() = writers.values.forEach { w -> synchronized(w) { runCatching { w.flush() } } }

    /**
     * Opens anew each file removed while its writer was open (the export drops small ones). The old
     * writer is not closed: the drain may still hold it, and an append to a closed writer would end it.
     */
    fun reopenRemoved() = files.forEach { (channel, file) -> if (!file.exists()) writers[channel] = FileWriter(file, true) }

    fun closeAll() = writers.values.forEach { w -> synchronized(w) { runCatching { w.close() } } }
}
