package unnamed

import android.content.Context

/** Screen density of a context. */
interface DensityProvider {
    fun density(context: Context): Float
}
