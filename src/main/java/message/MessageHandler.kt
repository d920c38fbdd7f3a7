/*
 * Routes each message a fragment's observer receives to MessageCallback's disconnect path or its
 * info path, and passes disconnect notes on to the dispatcher's log.
 */
package message

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lornenex.app.lib.device.module.CommonInfo
import device.DeviceEventDispatcher

/** The fragment side of DeviceEventDispatcher: status 3 or 6 of command 3020 is the lost link. */
object MessageHandler {
    fun createObserver(owner: LifecycleOwner, callback: MessageCallback): Observer<CommonInfo?> = Observer {
        // Null messages, and any that arrive while the owner is below STARTED, are dropped rather
        // than held for later.
        if (it == null || !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@Observer
        if (it.cmd == "3020" && (it.status == "3" || it.status == "6")) {
            callback.onDisconnected()
        } else {
            callback.onInfoReceived(it)
        }
    }

    fun handleDisconnect(activity: Activity, msg: String) {
        DeviceEventDispatcher.log(activity, msg)
    }
}
