package unnamed

import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi

object AsyncHandlers {
    /** A handler whose messages are not subject to vsync barriers (API 28+). */
    @JvmStatic
    @RequiresApi(28)
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
