/*
 * Maps a file list result to its entry count, counting a null list as zero.
 */
package com.lornenex.app.lib.device.hisi

import com.lornenex.app.lib.device.module.DvrFileListInfo

import io.reactivex.rxjava3.functions.Function

internal object FileCountMapper : Function<DvrFileListInfo, Int> {
    override fun apply(it: DvrFileListInfo): Int = it.ALLFile?.size ?: 0
}
