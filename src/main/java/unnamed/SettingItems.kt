/*
 * Writes the text of an export's README, one line per zip entry, and lists optional entries only
 * when the config includes them.
 */
package unnamed

import com.lornenex.diaglog.config.DiagLogConfig
import java.io.File

object SettingItems {
    /** The README.txt of a diagnostic log export: what the zip holds. */
    @JvmStatic
    fun buildReadme(config: DiagLogConfig, session: DiagLogSession?, logsDir: File, extraNames: List<String>): String =
        buildString {
            append("诊断日志导出包\n")
            // A null session writes an empty sessionId.
            append("sessionId=").append(session?.id.orEmpty()).append('\n')
            append("logs/: ").append(logsDir.path).append('\n')
            if (config.includeAppMeta) append("app_meta.txt: 应用与设备信息\n")
            if (config.includeManifestJson) append("export_manifest.json: 日志文件清单\n")
            // Extra file names are joined by commas on one line, which is written only when there
            // are any.
            if (extraNames.isNotEmpty()) append("extra/: ").append(extraNames.joinToString(", ")).append('\n')
            if (config.includeLogcatSnapshot) append("logcat_snapshot.txt: 导出时的 logcat 快照\n")
        }
}
