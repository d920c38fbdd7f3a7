package unnamed

import com.blankj.utilcode.util.ToastUtils

/** Short tips shown as a toast. */
object TipToast {
    @JvmStatic
    fun show(resId: Int) {
        ToastUtils.showShort(resId)
    }
}
