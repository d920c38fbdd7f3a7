/*
 * Suspends while a shared coordinator object saves a screenshot bitmap, with no local state or
 * logic of its own.
 */
package unnamed

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

/** 保存截图：交给 [VideoEditExportCoord] 处理，来源标记为 "snapshot"。 */
suspend fun CoroutineScope.saveImageLambda(
    activity: FragmentActivity,
    relativePath: String,
    currentTimeMillis: Long,
    fileName: String,
    keepOriginal: Boolean,
    cropped: Bitmap?,
): ExportResult {
    // A null cropped bitmap is passed through unchanged, and the ExportResult is returned without
    // any check.
    return VideoEditExportCoord.coordinatorInstance04.saveScreenshot(
        activity,
        relativePath,
        currentTimeMillis,
        fileName,
        keepOriginal,
        cropped,
        true,
        "snapshot",
    )
}
