package unnamed

import com.blankj.utilcode.util.ToastUtils

/** One-shot events of the connect page: 3 shows a toast (string resource), 4 logs the connect step. */
class ConnectEventAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            3 -> if (value is Int && value != 0) ToastUtils.showShort(value)
            4 -> Logger2.log(3, "ConnectManagerFragment", "connect step loading=$value")
        }
    }
}
