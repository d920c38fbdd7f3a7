/*
 * Pairs a LocalFileInfo with an int download error code; equals and hashCode are written out, and
 * two results match only when both fields match.
 */
package com.lornenex.app.lib.device.module

data class DownloadResult(
        var fileInfo: LocalFileInfo? = null,
        var downloadError: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadResult) return false

        if (fileInfo != other.fileInfo) return false
        if (downloadError != other.downloadError) return false

        return true
    }

    /**
     * Uses the same two fields as equals. A null fileInfo contributes 0.
     */
    override fun hashCode(): Int {
        var result: Int = fileInfo?.hashCode() ?: 0
        // For example, a fileInfo hash of 2 and downloadError 5 give 2 * 31 + 5 = 67.
        result = result * 31 + downloadError
        return result
    }
}
