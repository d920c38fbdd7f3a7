package unnamed

import android.content.Context

/** A registered map provider: its label, whether it can run here, and how its trace renderer is made. */
interface MapProviderInfo {
    fun getProvider(): MapProvider

    val label: String

    fun isAvailable(context: Context): Boolean

    /** Builds a renderer; [onFail] runs if the map cannot be created. */
    fun createRenderer(context: Context, onFail: () -> Unit): PlaybackView
}
