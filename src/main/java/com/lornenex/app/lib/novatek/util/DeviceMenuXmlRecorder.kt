/*
 * Keeps the status XML last passed to onStatusInfo and, on the next onOptionList call, writes it
 * with a separator and the menu XML into a cache file. Both methods lock the object, and every
 * onOptionList call clears the stored status, so each option list needs a fresh status first.
 */
package com.lornenex.app.lib.novatek.util

import android.content.Context
import java.io.File

/**
 * 将最近一次的状态 XML 与菜单选项 XML 合并后写入缓存文件。
 * <ul>
 *   <li>路径：{@code cache/xml/}</li>
 *   <li>文件名：{@code<标题>_<option名>.txt}</li>
 * </ul>
 */
internal object DeviceMenuXmlRecorder {

    private const val CACHE_DIR_NAME = "xml"
    private const val SEPARATOR =
        "\n===== 3014 / 3031 separator =====\n"

    private var pendingStatusXml: String? = null

    private val ILLEGAL_FILE_NAME_CHARS = Regex("[\\\\/:*?\"<>|\\s\\p{Cntrl}]+")

    private fun sanitizeFileName(raw: String?): String? {
        raw ?: return null
        // Trims, then replaces each run of illegal characters with one underscore, e.g. "a/b  c"
        // gives "a_b_c"; an empty result yields null, which aborts the write.
        val cleaned = ILLEGAL_FILE_NAME_CHARS.replace(raw.trim(), "_")
        return cleaned.takeIf { it.isNotEmpty() }
    }

    @Synchronized
    fun onStatusInfo(wholeStatusXml: String?) {
        pendingStatusXml = wholeStatusXml
    }

    @Synchronized
    fun onOptionList(context: Context, cmdB: String?, n: String?, menuXmlDoc: String?) {
        var tmpFile: File? = null
        var finalFile: File? = null
        try {
            val statusSnapshot = pendingStatusXml ?: return
            if (statusSnapshot.isEmpty()) return
            if (menuXmlDoc == null || menuXmlDoc.isEmpty()) return

            val titlePart = sanitizeFileName(cmdB) ?: return
            val optionPart = sanitizeFileName(n) ?: return

            val dir = File(context.cacheDir, CACHE_DIR_NAME)
            if (!dir.exists() && !dir.mkdirs()) return

            finalFile = File(dir, "${titlePart}_${optionPart}.txt")
            // An existing file is never overwritten, so only the first capture per name is kept.
            if (finalFile.exists()) return

            tmpFile = File(dir, "${titlePart}_${optionPart}.tmp")
            tmpFile.writeText(
                statusSnapshot + SEPARATOR + menuXmlDoc,
                Charsets.UTF_8
            )

            // Content goes to the .tmp file first, so the final name appears only once it is fully
            // written.
            if (!tmpFile.renameTo(finalFile)) {
                tmpFile.delete()
            }
        } catch (e: Exception) {
            // 写入失败时清理临时文件和目标文件
            tmpFile?.delete()
            finalFile?.delete()
            e.printStackTrace()
        } finally {
            // Runs on every exit, including early returns.
            pendingStatusXml = null
        }
    }
}
