/*
 * Wraps a dash cam's HTTP CGI interface in a single process-wide object. Every request goes
 * through executeCgi, which runs a HisiCgiRequest on the IO dispatcher, logs a masked copy of the
 * response and returns the raw body. Each endpoint method then parses that body with parseJson,
 * which tolerates trailing commas, and looks for data either at the root or under a Result
 * wrapper. getPreviewInfo is the only writer of the shared volatile preview state (photoUnable,
 * previewUrl), and logCgiCall keeps lastPreviewBody so that identical preview responses are logged
 * only once.
 */
package unnamed

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject

internal object HisiCgiClient {
    /**
     * Stays false until a preview response parses successfully, and is updated only by
     * getPreviewInfo; outside code reads it through isPhotoUnable.
     */
    @Volatile private var photoUnable = false
    val isPhotoUnable: Boolean get() = photoUnable
    /**
     * getPreviewInfo overwrites this with the parsed url, so a preview response with a blank url
     * resets it to null.
     */
    @Volatile var previewUrl: String? = null
    /**
     * Holds the last masked getpreviewinfo.cgi body that was logged; logCgiCall compares new
     * bodies against it to skip repeats.
     */
    @Volatile private var lastPreviewBody: String? = null

    /** CGI 响应写入日志时的最大长度，超出部分截断。 */
    private const val LOG_TEXT_CLIP = 3500

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .writeTimeout(8, TimeUnit.SECONDS)
        .build()

    /**
     * CGI 请求总入口：在 IO 线程执行 `cgiName` 请求（可带 `extraParams`），返回响应 body。
     */
    suspend fun executeCgi(
        cgiName: String,
        timeoutSeconds: Long,
        vararg extraParams: String,
    ): String = withContext(Dispatchers.IO) {
        // The vararg is copied into a new array for the request. Any exception thrown by execute
        // propagates out of withContext to the caller, and the logging on the next line is then
        // skipped.
        val body = HisiCgiRequest(cgiName, arrayOf(*extraParams), timeoutSeconds).execute()
        logCgiCall(cgiName, body)
        body
    }

    /**
     * 执行 CGI 并检查 ResultCode：为 "0"（或缺失/无法解析）时返回 "0"，否则记录告警并返回 null。
     */
    suspend fun executeCgiChecked(
        cgiName: String,
        timeoutSeconds: Long,
        vararg extraParams: String,
    ): String? {
        val body = executeCgi(cgiName, timeoutSeconds, *extraParams)
        // A blank body counts as success, just like a missing ResultCode.
        val code = if (body.isBlank()) {
            "0"
        } else {
            // Unparseable JSON and an empty ResultCode are both treated as "0". For example,
            // {"ResultCode":"-1"} yields "-1", which is logged as a warning and returns null.
            // Failures thrown by executeCgi itself are not caught here.
            runCatching {
                parseJson(body).optString("ResultCode", "0").ifEmpty { "0" }
            }.getOrDefault("0")
        }
        // On success the caller gets the literal "0" rather than the body, so this call only
        // signals success or failure.
        if (code == "0") return code
        AppLog.log(Log.WARN, "HisiCgi", "cgi $cgiName ResultCode=$code")
        DebugEventLog.add("cgi $cgiName ResultCode=$code")
        return null
    }

    //region HisiCgiHeaderData

    /** WiFi 配置：行车记录仪当前 AP SSID / 密码 / BSSID（设备未返回或为空时为 null）。 */
    data class WifiCredentials(val ssid: String?, val password: String?, val bssid: String?)

    //endregion

    //region HisiCgiPreviewData

    /**
     * 预览信息（getpreviewinfo.cgi）。
     *
     * - `cameraCount` 来自接口 `cameraCount` 字段；接口未给出或不是数字时视为 1。
     */
    data class PreviewInfo(
        val sdState: String?,
        val url: String?,
        val recording: Boolean,
        val cameraCount: Int,
        /** 预览流是否携带音频（`audioSwitch`）。 */
        val audioSwitch: Boolean,
        /** 设备当前记录模式是否禁止拍照（`photoUnable`="1"）。 */
        val photoUnable: Boolean,
    )

    //endregion

    //region HisiCgiFileCgiData

    /**
     * 依次按类型 "1"~"4" 读取文件数量，数量大于 0 时拉取该类型的文件列表，汇总返回。
     */
    suspend fun fetchAllFiles(): ArrayList<CgiFileRecord> {
        val all = ArrayList<CgiFileRecord>()
        /**
         * The types are fetched one after another. A failure in any request propagates and
         * abandons the whole fetch. With counts 3, 0, 5 and 0, this makes four count requests plus
         * two list requests.
         */
        for (type in arrayOf("1", "2", "3", "4")) {
            val cnt = getFileCount(type)
            AppLog.log(Log.DEBUG, "HisiCgi", "filecount type=$type count=$cnt")
            // A count of zero, a negative count or an unparseable count skips the list request for
            // that type.
            if (cnt <= 0L) continue
            all += getFileList(type, cnt)
        }
        AppLog.log(Log.DEBUG, "HisiCgi", "fetchAllFiles total=${all.size}")
        return all
    }

    /** 读取某类型的文件数量（getfilecount.cgi）；缺失或无法解析时为 0。 */
    suspend fun getFileCount(type: String): Long {
        val body = executeCgi("getfilecount.cgi", 8, "-type=$type")
        val array = parseJson(body).optJSONArray("Result")
        if (array == null || array.length() == 0) return 0L
        // Only the first Result element is read. {"Result":[{"count":"12"}]} gives 12, while a
        // non-numeric count gives 0.
        return array.optJSONObject(0)?.optString("count")?.toLongOrNull() ?: 0L
    }

    /** 读取某类型的文件列表（getfilelist.cgi），范围为 0..count。 */
    suspend fun getFileList(type: String, count: Long): List<CgiFileRecord> {
        // The count itself is sent as the end bound; whether the device treats it as inclusive is
        // up to the device.
        val body = executeCgi("getfilelist.cgi", 8, "-type=$type", "-start=0", "-end=$count")
        val array = parseJson(body).optJSONArray("Result") ?: return emptyList()
        // Type "2" is tagged with kind 33, and every other type with kind 32.
        val fileKind = if (type == "2") 33 else 32
        val files = ArrayList<CgiFileRecord>(array.length())
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            // Entries without a name are dropped. A missing path becomes an empty string, and a
            // non-numeric size becomes null.
            val name = obj.optString("name").takeIf { it.isNotEmpty() } ?: continue
            val path = obj.optString("path") ?: ""
            val size = obj.optString("size").toLongOrNull()
            files.add(CgiFileRecord(name, path, size, fileKind))
        }
        return files
    }

    /**
     * 删除一个文件（deletefile.cgi）。返回 true 代表成功；请求失败或设备返回错误时为 false。
     */
    suspend fun deleteFile(path: String, name: String): Boolean {
        return try {
            val r = executeCgi("deletefile.cgi", 8, "-name=$name", "-path=$path")
            val code = parseJson(r)
            val errStr = code.optString("ResultCode", "0")
            // Result 不是数组时，按非空字符串判断
            val hasResult = code.optJSONArray("Result") != null || code.optString("Result").isNotBlank()
            // Success needs both a ResultCode of "0" (or empty) and a non-empty Result. For
            // example, {"ResultCode":"0"} with no Result returns false.
            val ok = (errStr == "0" || errStr.isEmpty()) && hasResult
            AppLog.log(Log.DEBUG, "HisiCgi", "deleteFile name=$name ok=$ok code=$errStr")
            ok
        } catch (e: Exception) {
            AppLog.error("HisiCgi", "deleteFile failed: ${e.message}", e)
            false
        }
    }

    //endregion

    //region HisiCgiMenuData

    /** 菜单选项（getmenuoptionlist.cgi 的 options 元素）。 */
    data class MenuOptionItem(
        val name: String, val value: String,
    )

    /** 主菜单选项组（getmenuoptionlist.cgi 的 option_manager 元素）。 */
    data class MenuOptionGroup(val cmd: String, val options: List<MenuOptionItem>)

    /**
     * 拉取固件返回的菜单项 cmd 顺序（getmenulist.cgi）；
     * 没有 menu_list 时返回空列表，失败时返回 null。
     */
    suspend fun getMenuList(): List<String>? {
        try {
            val body = executeCgi("getmenulist.cgi", 8)
            val json = parseJson(body)
            // The menu array is looked up at the root first, then inside a Result object.
            val array = optResultArray(json, "menu_list") ?: return emptyList()
            // 递归收集叶子菜单项的 cmd
            val cmds = mutableListOf<String>()
            // Nodes with a non-empty child list are descended into, and their own cmd is ignored;
            // only leaves contribute, in depth-first order. For example, [{cmd:A,
            // child_menu_list:[{cmd:B},{cmd:C}]},{cmd:D}] gives [B, C, D].
            fun collect(arr: JSONArray) {
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    val childList = obj.optJSONArray("child_menu_list")
                    if (childList != null && childList.length() > 0) {
                        collect(childList)
                    } else {
                        val cmd = obj.optString("cmd").takeIf { it.isNotEmpty() }
                        if (cmd != null) cmds.add(cmd)
                    }
                }
            }
            collect(array)
            AppLog.log(Log.DEBUG, "HisiCgi", "menu order size=${cmds.size}")
            return cmds
        } catch (e: Exception) {
            AppLog.log(Log.WARN, "HisiCgi", "getmenulist failed: ${e.message}")
            return null
        }
    }

    /**
     * 拉取菜单动态选项列表（getmenuoptionlist.cgi）。
     */
    suspend fun getMenuOptions(): List<MenuOptionGroup> {
        // There is no try here, so request and parse exceptions reach the caller.
        val body = executeCgi("getmenuoptionlist.cgi", 8)
        val json = parseJson(body)
        val array = optResultArray(json, "option_manager") ?: return emptyList()
        val groups = ArrayList<MenuOptionGroup>(array.length())
        for (i in 0 until array.length()) {
            val e = array.optJSONObject(i) ?: continue
            // Groups without a cmd are skipped. A group whose options array is missing is still
            // added, with an empty option list.
            val cmd = e.optString("cmd").takeIf { it.isNotEmpty() } ?: continue
            val optionArray = e.optJSONArray("options")
            val opts = ArrayList<MenuOptionItem>()
            if (optionArray != null) {
                for (j in 0 until optionArray.length()) {
                    val o = optionArray.optJSONObject(j) ?: continue
                    // item_name 与 item_value 都为空的选项跳过
                    val name = o.optString("item_name")
                    val value = o.optString("item_value")
                    // An option is kept when either its name or its value is non-empty.
                    if (name.isEmpty() && value.isEmpty()) continue
                    opts.add(MenuOptionItem(name, value))
                }
            }
            groups.add(MenuOptionGroup(cmd, opts))
        }
        AppLog.log(Log.DEBUG, "HisiCgi", "menu options cmds=${groups.size}")
        return groups
    }

    /**
     * 读取菜单当前选项值（getmenuvalues.cgi），返回 cmd → status（当前值）的映射。
     * 没有 menu_list 时返回空映射。
     */
    suspend fun getMenuValues(): Map<String, String> {
        val body = executeCgi("getmenuvalues.cgi", 8)
        val arr = optResultArray(parseJson(body), "menu_list")
        // LinkedHashMap keeps depth-first leaf order. If a cmd appears twice, the later status
        // replaces the value but the entry keeps its first position.
        val out = LinkedHashMap<String, String>()
        // cmd → status 映射
        fun collect(a: JSONArray) {
            for (i in 0 until a.length()) {
                val o = a.optJSONObject(i) ?: continue
                val children = o.optJSONArray("child_menu_list")
                if (children != null && children.length() > 0) {
                    collect(children); continue
                }
                val cmd = o.optString("cmd").takeIf { it.isNotEmpty() } ?: continue
                // A leaf without a status maps to an empty string.
                out[cmd] = o.optString("status")
            }
        }
        // No menu_list at the root or in Result yields an empty map. Exceptions are not caught and
        // propagate.
        if (arr != null) collect(arr)
        AppLog.log(Log.DEBUG, "HisiCgi", "menu values size=${out.size}")
        return out
    }

    /**
     * 读取行车记录仪当前 WiFi 配置（getwifi.cgi）：SSID / 密码 / BSSID。
     * 没有 Result 或失败时返回 null。
     */
    suspend fun getWifi(): WifiCredentials? {
        try {
            val body = executeCgi("getwifi.cgi", 8)
            // Unlike the file endpoints, Result must be a JSON object here; an array or a missing
            // Result returns null.
            val result = parseJson(body).optJSONObject("Result") ?: return null
            return WifiCredentials(
                ssid = result.optString("wifissid").takeIf { it.isNotEmpty() },
                password = result.optString("wifikey").takeIf { it.isNotEmpty() },
                bssid = result.optString("wifibssid").takeIf { it.isNotEmpty() },
            )
        } catch (e: Exception) {
            AppLog.error("HisiCgi", "getwifi failed: ${e.message}", e)
            return null
        }
    }

    /**
     * 读取设备型号与固件版本（getversion.cgi），返回 (model, version)；
     * version 为空时取 fwVersion。没有结果或失败时返回 null。
     */
    suspend fun getVersion(): Pair<String?, String?>? {
        try {
            val body = executeCgi("getversion.cgi", 8)
            val array = parseJson(body).optJSONArray("Result")
            if (array != null && array.length() != 0) {
                val obj = array.optJSONObject(0)
                if (obj != null) {
                    val model = obj.optString("model").takeIf { it.isNotEmpty() }
                    // fwVersion is used only when version is empty. When both are empty the
                    // version is null, but the Pair is still returned.
                    val version = obj.optString("version")
                        .ifEmpty { obj.optString("fwVersion") }
                        .takeIf { it.isNotEmpty() }
                    return Pair(model, version)
                }
            }
            return null
        } catch (e: Exception) {
            AppLog.error("HisiCgi", "getversion failed: ${e.message}", e)
            return null
        }
    }

    //endregion

    //region HisiCgiPlateData

    /**
     * 读取车牌号（getplatenumber.cgi），兼容有无 Result 外壳两种响应。
     * 失败（设备离线等）返回 null。
     */
    suspend fun getPlateNumber(): String? {
        return try {
            val body = executeCgi("getplatenumber.cgi", 8)
            val json = parseJson(body)
            // Responses with and without the Result wrapper are both accepted. An absent
            // plate_number yields an empty string, not null.
            val data = json.optJSONObject("Result") ?: json
            data.optString("plate_number")
        } catch (e: Exception) {
            AppLog.log(Log.WARN, "HisiCgi", "getplatenumber failed: ${e.message}")
            null
        }
    }

    //endregion

    /** 读取预览信息（getpreviewinfo.cgi）；body 为空或请求/解析失败时返回 null。 */
    suspend fun getPreviewInfo(): PreviewInfo? {
        return try {
            val body = executeCgi("getpreviewinfo.cgi", 8)
            val info = parsePreviewInfo(body)
            // photoUnable 状态变化日志
            if (info != null && photoUnable != info.photoUnable) {
                AppLog.log(Log.DEBUG, "HisiCgi", "preview photoUnable $photoUnable → ${info.photoUnable}")
            }
            // Shared state changes only after a successful parse. A blank body or an exception
            // leaves the previous photoUnable and previewUrl in place.
            if (info != null) {
                photoUnable = info.photoUnable
                previewUrl = info.url
            }
            info
        } catch (e: Exception) {
            AppLog.error("HisiCgi", "getpreviewinfo failed: ${e.message}", e)
            null
        }
    }

    private fun parsePreviewInfo(body: String): PreviewInfo? {
        if (body.isBlank()) return null
        val root = parseJson(body)
        val data = root.optJSONObject("Result") ?: root
        // Flags are true only for the exact string "1"; a value such as "true" gives false.
        val recording = data.optString("isRecording") == "1"
        val sdState = data.optString("sdCardState").takeIf { it.isNotEmpty() }
        val url = data.optString("url").takeIf { it.isNotBlank() }
        // A missing or non-numeric cameraCount defaults to 1, while "2" gives 2.
        val camCount = data.optString("cameraCount").toIntOrNull() ?: 1
        val audioSwitch = data.optString("audioSwitch") == "1"
        val photoUnable = data.optString("photoUnable") == "1"
        return PreviewInfo(sdState, url, recording, camCount, audioSwitch, photoUnable)
    }

    /**
     * 遮蔽 body 中的 wifikey / password 字段。仅日志用，不影响实际发送。
     */
    private fun maskSecrets(body: String): String {
        // Three case-insensitive patterns are masked: query-style -wifikey= values, and the JSON
        // string values of wifikey and password. For example, {"wifikey":"abc"} becomes
        // {"wifikey":"***"}.
        if (body.isEmpty()) return body
        return body
            .replace(Regex("""(?i)(-wifikey=)([^&\s]*)"""), "$1***")
            .replace(Regex("""(?i)("wifikey"\s*:\s*")([^"]*)(")"""), "$1***$3")
            .replace(Regex("""(?i)("password"\s*:\s*")([^"]*)(")"""), "$1***$3")
    }

    // 记录 CGI 响应：getpreviewinfo.cgi 内容不变时不重复记录，过长时截断
    private fun logCgiCall(cgiName: String, body: String) {
        val clean = maskSecrets(body)
        // The comparison uses the masked text, so a preview body whose only change is inside a
        // masked field is not logged again.
        if (cgiName == "getpreviewinfo.cgi") {
            if (clean == lastPreviewBody) return
            lastPreviewBody = clean
        }
        // For example, a 5000-character body is logged as its first 3500 characters followed by
        // "…(len=5000)".
        val shown = if (clean.length > LOG_TEXT_CLIP) "${clean.take(LOG_TEXT_CLIP)}…(len=${clean.length})" else clean
        AppLog.log(Log.DEBUG, "HisiCgi", "cgi ← $cgiName body=$shown")
    }

    /**
     * 容忍 JSON 尾逗号：先去掉 `}` / `]` 前多余的逗号再解析。
     */
    private fun parseJson(body: String): JSONObject =
        JSONObject(body.replace(Regex(""",\s*([}\]])"""), "$1"))

    /**
     * 先取根对象上的数组字段；没有时再从 `Result` 对象中取。
     */
    private fun optResultArray(data: JSONObject, name: String): JSONArray? =
        data.optJSONArray(name) ?: data.opt("Result").let {
            // A Result that is an array, a string or absent yields null.
            when (it) {
                is JSONObject -> it.optJSONArray(name)
                else -> null
            }
        }
}
