/*
 * Builds an FWVersionInfo from a stored DeviceInfo plus the firmware CommonInfo captured at
 * construction, emitting it from an observable made by impl.createObservableOnSubscribe. Before
 * emitting, it deletes all certification records and calls SharedPreferencesProvider.h with the
 * context and "DEVICE".
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lordenor.lib.cache.SharedPreferencesProvider
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.UUID

/**
 * 根据设备信息生成固件版本信息
 */
internal class GetFWVersionDeviceFunction(
    private val impl: DeviceActionImpl,
    private val fwInfo: CommonInfo
) : Function<DeviceInfo, ObservableSource<out FWVersionInfo>> {


    override fun apply(deviceInfo: DeviceInfo): ObservableSource<out FWVersionInfo> {
        return impl.createObservableOnSubscribe {
            try {
                val info = FWVersionInfo().apply {
                    // A missing mac gets a fresh random UUID, so each call without a stored mac
                    // yields a different value; other absent device fields become "N/A".
                    mac = deviceInfo.mac ?: UUID.randomUUID().toString()
                    cmd = deviceInfo.cmdVer ?: "N/A"
                    chip = deviceInfo.chip ?: "N/A"
                    custCode = deviceInfo.custCode ?: "N/A"
                    custName = deviceInfo.custName ?: "N/A"
                    brandCode = deviceInfo.brandCode ?: "N/A"
                    fwVersion = fwInfo.string
                    versionCode = fwInfo.versionCode
                    model = fwInfo.model
                    version = fwInfo.version
                    web = fwInfo.web
                    createTime = System.currentTimeMillis()
                }
                // These run before onNext, so if either throws, nothing is emitted and the
                // exception goes to the catch block.
                impl.mCertificationInfoDao.deleteAll()
                SharedPreferencesProvider.h(impl.mContext, "DEVICE")
                it.onNext(info)
                it.onComplete()
            } catch (e: Exception) {
                if (it.c()) {
                    impl.reportLog(null, e)
                } else {
                    it.onError(e)
                }
            }
        }
    }
}
