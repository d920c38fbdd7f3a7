/*
 * Looks up the ConnectivityManager from source's context on the first get call and returns the
 * cached instance on every later call.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** Lazily looks up the ConnectivityManager once. */
class MHolder(private val source: RgHolder) {
    @Volatile private var manager: ConnectivityManager? = null

    fun get(): ConnectivityManager =
        manager ?: synchronized(this) {
            // The second null check under the lock stops two threads that both saw null from each
            // looking the service up.
            manager ?: (source.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).also { manager = it }
        }
}
