package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable

/** Kind 1: loads the app's default shared preferences (off the calling thread when run as a task). */
class ConfigReader(private val context: Context, @JvmField val kind: Byte) : Callable<SharedPreferences> {
    override fun call(): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
