/*
 * Two static helpers. One finds a resource id by name by calling ResourceProvider's
 * findResourceByName through reflection, and returns 0 when that fails. The other builds an
 * ApiMetadata from fixed compliance options.
 */
package unnamed

import com.google.android.gms.cast.framework.media.internal.ResourceProvider
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import java.lang.reflect.InvocationTargetException

// Library internals (Google Play services) split out of PlayerMediaUtils; kept out of the build.
object PlayerMediaUtilsLibraryParts {
    @JvmStatic
    fun findResourceId(s: String): Int {
        try {
            // findResourceByName is static, so invoke gets null as its receiver; a null result
            // falls through to 0.
            val resourceId = arrayOf<Class<*>>(String::class.java).let { ResourceProvider::class.java.getMethod("findResourceByName", *it) }.invoke(null, s) as Int?
            if (resourceId != null) {
                return resourceId
            }
        } catch (ignored: ClassNotFoundException) {
        } catch (ignored: NoSuchMethodException) {
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: InvocationTargetException) {
        }
        // 0 stands for a missing class or method, a failed call, or a null lookup.
        return 0
    }

    @JvmStatic
    fun createApiMetadata(): ApiMetadata {
        val options = ComplianceOptions(-1, -1, 0, true)
        val metadata = ApiMetadata(options, false)
        metadata.c = false
        return metadata
    }
}
