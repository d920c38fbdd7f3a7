package com.lornenex.pro.dvr.app.mvp.file.model

import android.content.Context
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo

/**
 * The thumbnail loader of the file-manager list, one per process, written from its callers
 * (FileContentViewHolder, FileListFrag): rows report each thumbnail load, and the files whose
 * thumbnail failed are kept to be fetched again; the files on screen get a thumbnail address (a
 * phone copy is its own thumbnail) and those whose thumbnail failed are loaded once more.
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

    /**
     * Gives each file on screen without a thumbnail its phone copy as one, reporting each file it
     * changed, then reports (null) whether some of them failed to load before.
     */
    @Synchronized
    fun checkVisibleFiles(visibleList: List<FileInfo>, callback: (FileInfo?, Boolean) -> Unit) {
        for (file in visibleList) {
            if (file.thumbnailPath.isNullOrEmpty() && !file.localPath.isNullOrEmpty()) {
                file.thumbnailPath = file.localPath
                callback(file, false)
            }
        }
        callback(null, visibleList.any { it in failedFiles })
    }

    /** The failed thumbnails from [start] on are tried once more when their rows bind again. */
    @Synchronized
    fun loadMore(folderInfo: FolderInfo?, last: FileInfo, start: Int) {
        failedFiles.clear()
    }

    /** Drops what was kept for a retry: the rows it was for are gone from the screen. */
    @Synchronized
    fun cancelLoad() {
        failedFiles.clear()
    }

    /** The player's thumbnail lookup: the file with a thumbnail address (a phone copy is its own). */
    @Synchronized
    fun loadFileInfo(fileInfo: FileInfo): FileInfo {
        if (fileInfo.thumbnailPath.isNullOrEmpty() && !fileInfo.localPath.isNullOrEmpty()) {
            fileInfo.thumbnailPath = fileInfo.localPath
        }
        return fileInfo
    }

    companion object {
        /** The player's name for [getInstance]. */
        @JvmStatic
        fun getLoader(context: Context): FileLoader = getInstance(context)

        @Volatile
        private var instance: FileLoader? = null

        @JvmStatic
        fun getInstance(context: Context): FileLoader =
            instance ?: synchronized(FileLoader::class.java) {
                instance ?: FileLoader(context).also { instance = it }
            }
    }
}
