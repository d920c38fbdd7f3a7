package com.lornenex.diaglog.export

import android.content.Context
import com.lornenex.diaglog.core.DiagLog
import unnamed.ErrorReporter
import unnamed.Logger2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the diagnostic log directory into <storage>/<exportZipDir>/<prefix>_<time>[_suffix].zip,
 * skipping files smaller than exportMinFileBytes and the export directory itself.
 */
object DiagLogExporter {
    @JvmStatic
    fun exportZip(context: Context, request: ExportRequest): File {
        val session = DiagLog.session ?: ErrorReporter.throwIllegalStateMessage("DiagLog 未初始化或未启用")
        val config = session.config
        session.writer.flush()
        val root = session.storage
        val exportDir = File(session.baseDir, config.exportZipDir).apply { mkdirs() }
        if (config.cleanExportDirBeforeZip) exportDir.listFiles()?.forEach { it.delete() }
        val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val suffix = request.zipNameSuffix?.takeIf { it.isNotBlank() }?.let { "_$it" } ?: ""
        val zip = File(exportDir, config.exportZipPrefix + "_" + time + suffix + ".zip")
        ZipOutputStream(zip.outputStream().buffered()).use { out ->
            root.walkTopDown()
                .filter { it.isFile && it.length() >= config.exportMinFileBytes && !it.startsWith(exportDir) }
                .forEach { file ->
                    out.putNextEntry(ZipEntry(file.relativeTo(root).path))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
        }
        Logger2.log(4, "DiagLogExporter", "exported ${zip.name} bytes=${zip.length()}")
        return zip
    }
}
