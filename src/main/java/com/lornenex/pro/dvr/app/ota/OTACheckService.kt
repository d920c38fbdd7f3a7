package com.lornenex.pro.dvr.app.ota

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.lornenex.app.lib.device.BaseDeviceBridge
import com.lornenex.app.lib.device.DeviceManagerImpl
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lordenor.lib.net.AbNetDelegate

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The firmware version check, started by DeviceInfoAct with the action "<package>.OTACheck". Once per start it asks
 * the maker's server, through the device manager as the about page does, whether a firmware newer
 * than the dashcam's cached one is offered; a new one is broadcast to DeviceInfoAct (ACTION_VERSION,
 * EXTRA_IS_FORCE 0: the optional update dialog). The server answers an app it authorised only, so a
 * refusal or any other failure broadcasts nothing. The service stops itself after each check.
 */
class OTACheckService : Service() {
    companion object {
        private const val TAG = "OTACheckService"
        const val ACTION_VERSION = "com.lornenex.pro.dvr.app.ota.version"
        const val EXTRA_IS_FORCE = "is_force"
    }

    private val mCompositeDisposable by lazy { CompositeDisposable() }
    private val mBuilder: AbNetDelegate.Builder by lazy {
        val builder = AbNetDelegate.Builder(DeviceConstants.BASE_URL, application)
        builder.setLoadErrType(0).setLoadType(0)
            .setCompositeDisposable(mCompositeDisposable).build()
        builder
    }
    private val mDeviceManager: BaseDeviceBridge by lazy { DeviceManagerImpl(mBuilder) }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mCompositeDisposable.add(
            mDeviceManager.getFWVersionByCache().concatMap { mDeviceManager.verifyVersion(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isNew ->
                    if (isNew) {
                        // setPackage keeps the broadcast within this app's own package.
                        sendBroadcast(Intent(ACTION_VERSION).setPackage(packageName).putExtra(EXTRA_IS_FORCE, 0))
                    }
                }, { e ->
                    Log.w(TAG, "version check failed", e)
                    stopSelf(startId)
                }, {
                    stopSelf(startId)
                })
        )
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }
}
