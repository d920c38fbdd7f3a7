package com.lornenex.pro.dvr.app.mvp.file.model

import android.content.Context
import com.lornenex.app.lib.device.bean.FileInfo

/**
 * The thumbnail loader of the file-manager list, one per process, written from its callers so far
 * (FileContentViewHolder): rows report each thumbnail load, and the files whose thumbnail failed
 * are kept to be fetched again.
 */
class FileLoader private constructor(context: Context) {
    private val appContext = context.applicationContext
    private val failedFiles = LinkedHashSet<FileInfo>()

    /** A null file with success is a loaded thumbnail; a file with failure is kept for a retry. */
    @Synchronized
    fun onThumbnailResult(fileInfo: FileInfo?, success: Boolean) {
        if (fileInfo == null) return
        if (success) failedFiles.remove(fileInfo) else failedFiles.add(fileInfo)
    }

    companion object {
        @Volatile
        private var instance: FileLoader? = null

        @JvmStatic
        fun getInstance(context: Context): FileLoader =
            instance ?: synchronized(FileLoader::class.java) {
                instance ?: FileLoader(context).also { instance = it }
            }
    }
}
