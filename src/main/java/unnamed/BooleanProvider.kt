package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds the app's Gson instance.
 */
object BooleanProvider {
    @JvmStatic
    fun createGson(serializeNulls: Boolean): Gson {
        val builder = GsonBuilder().disableHtmlEscaping()
        if (serializeNulls) builder.serializeNulls()
        return builder.create()
    }
}
