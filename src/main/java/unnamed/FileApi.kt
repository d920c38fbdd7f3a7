/*
 * Sends file-related commands to the device and turns its replies into results the app can use.
 * Each public method sends one numbered command through the inherited `requestString` or
 * `runSuspend` and logs before and after. The methods are: delete a file (4003), list the first
 * page of a folder (3015), switch mode (3001) and stop the preview (2015). `getFileList` parses
 * the XML reply into `FileEntry` objects, resolving paths against the configured host and building
 * download URLs. A single shared instance comes from `getInstance`.
 */
package unnamed

import com.lornenex.ucam.device.model.xml.AllFileSectionXml
import com.lornenex.ucam.device.model.xml.DvrFileEntryXml
import com.lornenex.ucam.device.model.xml.FileListRootXml
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class FileApi : RequestGateController() {

    /**
     * 删除远端文件
     *
     * 协议 4003，par1 为文件路径。
     * @param path 文件路径；trim 后发送
     * 成功：[CommandResponse.isOk] 为 true，或 status 可解析为 ≥ 0 的整数
     */
    suspend fun deleteDeviceFile(path: String): Boolean {
        val p = path.trim()
        // A path that is blank after trimming returns false without sending any request.
        if (p.isEmpty()) return false
        Logger2.println(3, "FileApi", "deleteDeviceFile path=$p")
        return try {
            val r = requestString(cmd = "4003", par1 = p)
            // Success means `isOk()` is true or the status parses to a non-negative integer; a
            // missing or non-numeric status counts as -1, so "0" succeeds while "-1" or "abc"
            // fails unless `isOk()` holds.
            val ok = r.isOk() || (r.status?.toIntOrNull() ?: -1) >= 0
            Logger2.println(3, "FileApi", "deleteDeviceFile ok=$ok status=${r.status}")
            ok
        } catch (e: Exception) {
            // Every `Exception` is reported and turned into false, so callers only ever get a
            // Boolean.
            ErrorLog.report("deleteDeviceFile failed: ", e.message, e, "FileApi")
            false
        }
    }

    /**
     * 获取指定目录的文件列表（第一页）
     * 协议：3015, par=页码（固定 0）, par1=路径（空白时不传）
     */
    suspend fun getFileList(path: String): List<FileEntry>  {
        val page = 0
        Logger2.println(3, "FileApi", "getFileList path=$path page=$page")
        // A blank path sends no `par1` at all, rather than sending an empty value.
        val xml = runSuspend(cmd = "3015", par = "$page", par1 = path.ifBlank { null })

        Logger2.println(3, "FileApi", "getFileList xmlLen=${xml.length}")
        val baseUrl = "http://" + CgiConfig.host
        var entries: List<FileEntry> = emptyList()
        // A blank reply yields an empty list and the XML parser is never called.
        if (xml.isBlank()) {
            Logger2.println(3, "DashcamFileListParser", "parseEntries: blank xml")
        } else {
            val root = XmlParser.fromXml(FileListRootXml::class.java, xml) as FileListRootXml
            val sections: List<AllFileSectionXml> = root.allFiles ?: emptyList()
            val rawNodes = ArrayList<DvrFileEntryXml>()
            // Sections are flattened in document order, and sections whose file list is null add
            // nothing.
            for (section in sections) {
                rawNodes.addAll(section.files ?: emptyList())
            }
            val parsed = ArrayList<FileEntry>()
            // `entries` points at the same list that the loop fills, so entries added below are
            // returned.
            entries = parsed
            // 缺少名称或路径的节点被丢弃
            var dropped = 0
            for (node in rawNodes) {
                val name = node.name?.trim() ?: ""
                val filePath = node.path?.trim() ?: ""
                val entry: FileEntry?
                if (name.isEmpty() || filePath.isEmpty()) {
                    dropped++
                    entry = null
                } else {
                    val url = UrlUtils.toAbsoluteUrl(filePath, baseUrl)
                    // A size that is missing or not a whole number becomes null instead of failing
                    // the entry.
                    val size = node.size?.trim()?.toLongOrNull()
                    val timeText = node.time?.trim() ?: ""
                    var time: Long? = null
                    if (timeText.isNotEmpty()) {
                        // The patterns are tried in order and the first that parses wins. A
                        // slash-separated time without seconds fails the first two patterns and
                        // matches the third. If nothing matches, `time` stays null.
                        for (pattern in arrayOf("yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm")) {
                            try {
                                val format = SimpleDateFormat(pattern, Locale.US)
                                // The device time is read in the phone's default time zone.
                                format.timeZone = TimeZone.getDefault()
                                time = format.parse(timeText)?.time
                                break
                            } catch (e: Throwable) {
                                // 尝试下一个时间格式
                            }
                        }
                    }
                    val timecode = node.timecode?.trim()?.toLongOrNull()
                    val attr = node.attr?.trim()?.toIntOrNull()
                    // 下载地址：未带 cmd=4001 时补上下载参数
                    var downloadUrl = url.trim()
                    // A URL that already contains `cmd=4001` is kept as it is. Otherwise
                    // `custom=1&cmd=4001` is appended after "?", or after "&" if a query already
                    // exists: "/x.mp4?a=1" becomes "/x.mp4?a=1&custom=1&cmd=4001".
                    if (downloadUrl.isBlank()) {
                        downloadUrl = ""
                    } else if (!downloadUrl.contains("cmd=4001")) {
                        val separator = if (downloadUrl.contains("?")) "&" else "?"
                        downloadUrl = downloadUrl + separator + "custom=1&cmd=4001"
                    }
                    entry = FileEntry(name, filePath, size, time, timecode, attr, url, downloadUrl)
                }
                if (entry != null) {
                    parsed.add(entry)
                }
            }
            Logger2.println(
                3,
                "DashcamFileListParser",
                "parseEntries rawNodes=${rawNodes.size} ok=${parsed.size} dropped=$dropped xmlLen=${xml.length}"
            )
        }
        Logger2.println(3, "FileApi", "getFileList parsed count=${entries.size}")
        return entries
    }
    /**
     * 切换模式
     * @param par 模式参数
     * @return 切换结果
     */
    suspend fun switchMode(par: String): CommandResponse {
        Logger2.println(3, "FileApi", "switchMode par=$par")
        // Unlike the delete call, failures here are not caught, and the status is only logged
        // before the response is returned unchanged.
        val r = requestString(cmd = "3001", par = par)
        Logger2.println(3, "FileApi", "switchMode done par=$par status=${r.status}")
        return r
    }

    /**
     * 关闭预览
     * 协议：cmd=2015, par=0
     */
    suspend fun switchStreamOff(): CommandResponse {
        Logger2.println(3, "FileApi", "switchStreamOff")
        val r = requestString(cmd = "2015", par = "0")
        Logger2.println(3, "FileApi", "switchStreamOff done status=${r.status}")
        return r
    }

    /** The file manager's name for deleteDeviceFile. */
    suspend fun deleteFile(path: String): Boolean = deleteDeviceFile(path)

    companion object {
        @Volatile
        @JvmField
        var instance: FileApi? = null

        // Double-checked locking on the companion: the `@Volatile` field lets the unlocked first
        // read see an instance published inside `synchronized`, so only one `FileApi` is created.
        @JvmStatic
        fun getInstance(): FileApi = instance ?: synchronized(this) { instance ?: FileApi().also { instance = it } }
    }
}
