package device

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lordenor.lib.utils.ToastUtils
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.pro.dvr.app.R

/**
 * Hands the dashcam's notifications (command 3020, as BaseMVPFragment.handleStatus reads them) to a
 * DeviceStateListener: status 3 or 6 is the lost link, anything else is passed on as it came.
 */
class DeviceEventDispatcher {
    companion object {
        fun createObserver(owner: LifecycleOwner, listener: DeviceStateListener): Observer<CommonInfo?> = Observer {
            if (it == null || !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@Observer
            if (it.cmd == "3020" && (it.status == "3" || it.status == "6")) {
                listener.onDashcamDisconnect()
            } else {
                listener.onCommonInfo(it)
            }
        }

        /** The lost link: say so and go back to the home screen, as BaseMVPFragment.backHome does. */
        fun log(activity: Activity, msg: String) {
            Log.i("DeviceEventDispatcher", msg)
            ToastUtils.show(activity, activity.getString(R.string.alert_dvr_lose_connection))
            val intent = Intent(activity.packageName + ".DeviceInfoAct")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("EXIT", true)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
