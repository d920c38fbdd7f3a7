package unnamed

import com.blankj.utilcode.util.ActivityUtils

/** Page-independent callbacks; kind 24 shows (true) or hides (false) a loading dialog on the top activity. */
class SharedAction(private val kind: Byte) : Mapper {
    override fun map(value: Any?): Any? {
        if (value == true) {
            val activity = ActivityUtils.getTopActivity() ?: return Unit
            if (controller == null) {
                controller = LoadingDialogController(activity, false).also { it.show(it.minShowMs) }
            }
        } else {
            controller?.hide()
            controller = null
        }
        return Unit
    }

    private companion object {
        var controller: LoadingDialogController? = null
    }
}
