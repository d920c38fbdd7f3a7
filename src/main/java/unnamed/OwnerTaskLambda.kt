package unnamed

import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Background part of a page task, run on an IO or default dispatcher. Kind 0 empties the app's
 * cache folders (the About page's clear-cache).
 */
class OwnerTaskLambda(private val owner: Any?, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            // The same folders the app cache helper empties: cache, external cache, core_media/cache.
            val context = AppHolder.application
            context.cacheDir?.let { FileUtils.deleteAllInDir(it) }
            context.externalCacheDir?.let { FileUtils.deleteAllInDir(it) }
            FileUtils.deleteAllInDir(java.io.File(java.io.File(context.filesDir, "core_media"), "cache"))
            Unit
        }
        else -> throw IllegalStateException("Unexpected kind $kind")
    }
}
