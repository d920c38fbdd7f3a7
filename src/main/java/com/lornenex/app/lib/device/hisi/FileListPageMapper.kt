/*
 * Cuts one page from a full file list into a new result object.
 */
package com.lornenex.app.lib.device.hisi

import com.lornenex.app.lib.device.module.DvrFileListInfo

import io.reactivex.rxjava3.functions.Function

internal class FileListPageMapper(
    private val begin: Int,
    private val end: Int
) : Function<DvrFileListInfo, DvrFileListInfo> {
    override fun apply(full: DvrFileListInfo): DvrFileListInfo {
        // Keeps indexes from begin up to but not including end, so 2 and 5 keep three entries; a
        // null list gives none, and end below begin makes take throw.
        val pageItems = (full.ALLFile ?: emptyList())
            .drop(begin)
            .take(end - begin)
        return DvrFileListInfo().also { it.ALLFile = pageItems.toMutableList() }
    }
}
