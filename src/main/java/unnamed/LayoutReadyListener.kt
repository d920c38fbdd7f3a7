package unnamed

import android.view.ViewTreeObserver
import android.view.WindowManager

/** Once the dialog window is laid out, pins it full width at the bottom and stops listening. */
class LayoutReadyListener(private val dialog: ExportProgressDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val window = dialog.dialog?.window ?: return
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
