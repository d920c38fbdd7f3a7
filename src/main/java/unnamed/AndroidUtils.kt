/*
 * Supplies a base class whose toString defers to describe() for a single kind value, plus static
 * helpers. One helper wraps lifecycle repetition, one assembles a plain-text feedback report from
 * the current time, app version, channel and user input, and two format file sizes.
 * formatFileSizeOrZero funnels into formatFileSizeClean, which needs AppHolder.application as the
 * formatter's context.
 */
package unnamed

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.format.Formatter
import androidx.lifecycle.repeatOnLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The kind byte fixed at construction decides how toString behaves.
 */
abstract class AndroidUtils(@JvmField val kind: Byte) {

    override fun toString(): String {
        // Only kind 13 routes to describe(). Any other value, such as 12, gives the default Object
        // string.
        return when (kind.toInt()) {
            13 -> describe()
            else -> super.toString()
        }
    }

    abstract fun describe(): String

    companion object {

        @JvmStatic
        suspend fun repeatOnLifecycleSafely(lifecycle: androidx.lifecycle.Lifecycle, block: suspend CoroutineScope.() -> Unit) {
            // Does nothing when the state is already DESTROYED. Otherwise it suspends until the
            // block, run each time the lifecycle is started, completes for good.
            if (lifecycle.currentState != androidx.lifecycle.Lifecycle.State.DESTROYED) {
                lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED, block)
            }
        }

        @JvmStatic
        fun buildFeedbackText(app: Application, feedback: FeedbackContent): String {
            val builder = StringBuilder("=== \u95ee\u9898\u53cd\u9988 ===\n")
            // The timestamp is the current time, formatted in the device's default locale.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            val withTime = builder.append("\u63d0\u4ea4\u65f6\u95f4: " + time).append('\n')
            // Any failure while reading package info, such as a missing package, makes the version
            // text "-".
            val version = runCatching {
                val packageManager = app.packageManager
                val packageName = app.packageName
                val sdk = Build.VERSION.SDK_INT
                // API 33 and later take the PackageInfoFlags overload, and older levels take the
                // int-flag overload.
                val packageInfo: PackageInfo = if (sdk >= 33) {
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
                } else {
                    packageManager.getPackageInfo(packageName, 0)
                }
                // longVersionCode exists from API 28, and earlier levels widen the int
                // versionCode. The result reads like "1.2 (34)".
                val versionCode = if (sdk >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                packageInfo.versionName + " (" + versionCode + ")"
            }.getOrDefault("-")
            val body = withTime.append("\u5e94\u7528\u7248\u672c: " + version).append('\n')
                .append("\u6e20\u9053: " + ChannelHelper.getChannel())
                .append("\n\n\u3010\u95ee\u9898\u63cf\u8ff0\u3011\n").append(feedback.description)
                .append("\n\n\u3010\u8054\u7cfb\u65b9\u5f0f\u3011\n")
            val contact = feedback.contact
            // A null contact is replaced by a fixed placeholder label.
            return body.append(contact ?: "\u672a\u586b\u5199").append('\n').toString()
        }

        @JvmStatic
        fun formatFileSizeClean(bytes: Long): String {
            var size = bytes
            // Negative sizes are clamped to 0 before formatting.
            if (size < 0L) {
                size = 0L
            }
            var text: String? = Formatter.formatFileSize(AppHolder.application, size)
            if (text == null) {
                text = ""
            }
            // A null or blank result becomes "0 B". Whitespace (the formatter's no-break space
            // included) is then removed.
            if (text.isBlank()) {
                text = "0 B"
            }
            return text.filterNot { it.isWhitespace() }
        }

        @JvmStatic
        fun formatFileSizeOrZero(size: Long?): String {
            if (size != null) {
                // Null, zero and negative inputs all end up formatting 0, so -5 and null give the
                // same text.
                val positive = if (size <= 0L) null else size
                if (positive != null) {
                    return formatFileSizeClean(positive)
                }
            }
            return formatFileSizeClean(0L)
        }
    }
}
