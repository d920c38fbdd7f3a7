package com.lornenex.app.lib.device.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.isSuccess
import com.lornenex.app.lib.novatek.control.impl.cmd.BaseDeviceControlImpl
import com.lordenor.lib.net.AbNetDelegate
import io.reactivex.rxjava3.schedulers.Schedulers
import keepalive.KeepAliveState

/**
 * Receives the screens' keep-alive ticks (extra_flag: the screen's value) and sends them to the
 * dashcam: command 12000 with the value for the command-id family, the heartbeat for the others.
 * KeepAliveState tells whether the dashcam answered.
 */
class KeepAliveBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val flag = intent.getIntExtra("extra_flag", -1)
        if (flag < 0) return
        val builder = AbNetDelegate.Builder(DeviceConstants.BASE_URL, context.applicationContext)
        val action = DeviceFactory.getDeviceManager(builder) ?: return
        val request = (action as? BaseDeviceControlImpl)?.execute("12000", path = flag.toString(), clazz = CommonInfo::class.java)
            ?: action.sendHeartBeat()
        request.subscribeOn(Schedulers.io())
            .subscribe({ KeepAliveState.ready = isSuccess(it.status) }, { KeepAliveState.ready = false })
    }
}
