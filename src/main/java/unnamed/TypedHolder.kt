package unnamed

import android.os.Bundle
import android.util.Log
import com.lornenex.diaglog.config.LogChannel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.LinkedHashMap
import java.util.Stack

class TypedHolder {

    @JvmField val kind: Byte
    @JvmField var payload: Any? = null

    /**
     * The kind chooses the starting payload. Kind 17 leaves it null, and any kind not listed gets
     * an empty Bundle. (The library kinds 5, 10, 25 and 27 are in TypedHolderLibraryParts.)
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind) {
            // Kind 13 starts with an empty Stack, and kind 20 starts with an empty LinkedHashMap,
            // which keeps insertion order.
            13.toByte() -> payload = Stack<Any>()
            17.toByte() -> {}
            20.toByte() -> payload = LinkedHashMap<Any, Any>()
            else -> payload = Bundle()
        }
    }

    /**
     * Stores the payload as given, without checking that it matches the kind.
     */
    constructor(payload: Any?, kind: Byte) {
        this.kind = kind
        this.payload = payload
    }

    companion object {
        @JvmStatic
        fun K(bytes: Long): String = when {
            // Thresholds use 1024, so 1536 bytes gives "1.5KB", 3145728 gives "3.00MB" and 1023
            // gives "1023B".
            bytes >= 1024L * 1024L ->
                String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0)
            bytes >= 1024L ->
                String.format(Locale.US, "%.1fKB", bytes / 1024.0)
            else -> "${bytes}B"
        }

        @JvmStatic
        fun I(
            file: File,
            channel: LogChannel,
            kind: RetentionReason,
            detail: String,
        ): Boolean {
            val lastModified = file.lastModified()
            val name = file.name
            val lengthKb = K(file.length())
            // Uses the device's default locale, while K fixes Locale.US.
            val formatted = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(Date(lastModified))
            val prop = "file=$name size=$lengthKb lastModified=$formatted"
            val deleted = runCatching { file.delete() }.getOrDefault(false)
            val reason = kind.reason
            when {
                deleted ->
                    Log.w(
                        "DiagRetention",
                        "已删除诊断日志：原因=$reason 通道=${channel.suffix} $prop $detail",
                    )
                else ->
                    Log.e(
                        "DiagRetention",
                        "删除诊断日志失败：原因=$reason 通道=${channel.suffix} $prop $detail",
                    )
            }
            return deleted
        }

        @JvmStatic
        fun R(channel: LogChannel, reason: String, keptFiles: List<File>) {
            // An empty list logs a no-files line and skips the size sum.
            if (keptFiles.isEmpty()) {
                Log.d("DiagRetention", "通道 ${channel.suffix} $reason：无文件")
                return
            }
            val totalBytes = keptFiles.sumOf { it.length() }
            Log.d(
                "DiagRetention",
                "通道 ${channel.suffix} $reason：${keptFiles.size} 个文件 合计 ${K(totalBytes)}",
            )
        }
    }
}
