package unnamed

import android.view.View

/** Kind 2: hands [callback] to the view's main thread (the first live frame is on screen). */
class SurfacePauseTask(@JvmField val view: View, @JvmField val callback: Runnable, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        view.post(callback)
    }
}
