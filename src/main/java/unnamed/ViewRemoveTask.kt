package unnamed

import android.view.ViewGroup
import com.lornenex.nativecore.media.live.view.YqLiveGLSurfaceView

/** Kind 1: the live GL view a renderer draws for; run() detaches it from its parent. */
class ViewRemoveTask(@JvmField val view: YqLiveGLSurfaceView, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
