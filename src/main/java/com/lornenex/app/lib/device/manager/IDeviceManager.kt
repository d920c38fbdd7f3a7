package com.lornenex.app.lib.device.manager

import android.os.Handler

import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.DeviceVersionInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo

import io.reactivex.rxjava3.core.Observable

/**
 * 设备操作接口定义
 */
interface IDeviceManager : IFileManager {
    /** 设置密码 **/
    fun deviceSetPwd(str: String): Observable<CommonInfo>


    /** 切换OTA上传状态 **/
    fun changeUploadOTA(state: Int): Observable<Int>


    /** app心跳 **/
    fun timerHeartBeatData(): Observable<CommonInfo>

    /** 解除vpn **/
    fun ignoreVPN(v: Boolean)


    /** 停止 socket **/
    fun onSocketStop()


    /** 启动 socket **/
    fun onSocketStart(): Observable<Boolean>


    /** socket消息返回 **/
    fun onSocketMessage(): Observable<CommonInfo>


    /** 清除异常 **/
    fun clearException()


    /** 获取设备WiFi信息 **/
    fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo>

    /** 获取录像时间 **/
    fun getRecTime(): Observable<Int>

    /** 上报错误信息 **/
    fun reportError()


    /** 获取设置信息列表 **/
    fun getSettingInfoList(): Observable<WiFiMenuInfo>


    /** 枚举命令码列表 **/
    fun getSupportCmdList(): Observable<String>

    /** 获取摄像头数量 **/
    fun getCameraNum(): Observable<CommonInfo>


    /** 检查APP状态 **/
    fun checkAppState(): Observable<Unit>

    /** 格式化SD卡 **/
    fun formatSd(par: String = "1"): Observable<CommonInfo>

    /** 设置录像状态 **/
    fun setRecordState(state: RecordState): Observable<CommonInfo>

    /** 是否正在运行 **/
    fun isRunning(): Boolean

    /** 设置网络参数 **/
    fun setDeviceSSID(ssid: String): Observable<CommonInfo>


    /** 码率自适应开关 **/
    fun setBitrateAdjust(isEnable: Boolean): Observable<CommonInfo>


    /** 系统语言设置 **/
    fun setSystemLanguage(): Observable<CommonInfo>


    /** 主动断开连接Wifi **/
    fun disconnectWiFi(): Observable<CommonInfo>


    /** 恢复出厂设置 **/
    fun resetFactory(par: String = "1"): Observable<CommonInfo>


    /** WiFi重启 **/
    fun deviceWiFiRestart(): Observable<CommonInfo>


    /** 设备   重启 **/
    fun deviceRestart(): Observable<CommonInfo>


    /** 心跳 **/
    fun deviceKeepAlive(par: Int): Observable<CommonInfo>


    /** 获取设备全部设置项目 **/
    fun getDeviceSettingList(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>>


    /** 获取设备设置信息 **/
    fun getDeviceSettingInfo(): Observable<MutableMap<String, String>>


    /** 获取车牌信息 **/
    fun getPlateNumber(): Observable<CommonInfo>


    /** 拍照 **/
    fun deviceTakePicture(): Observable<CommonInfo>


    /** 设置设备 **/
    fun deviceSetting(cmd: String, par: String, str: String): Observable<CommonInfo>


    /** 获取SD卡状态 **/
    fun getSdCardStatus(): Observable<CommonInfo>


    /** 获取SD卡信息 **/
    fun getSdInfo(): Observable<SdCardInfo>


    /** 获取SD卡信息 **/
    fun getSdCardInfo(): SdCardInfo?


    /** 切换磁盘 **/
    fun changeDisk(targetDisk: Int = 0): Observable<DiskInfo>


    /** 切换工作模式 **/
    fun changeMode(mode: CmdMode): Observable<CommonInfo>

    /** 切换画中画 **/
    fun changePip(): Observable<CommonInfo>


    /** 获取直播地址 **/
    fun getLiveUrl(): Observable<PreviewVideoUrlInfo>


    /** 获取菜单列表 **/
    fun getMenuList(): Observable<MenuModuleList>


    /** 设置录像按钮可用 **/
    fun setRecordButtonEnable(): Observable<Long>


    /** 关闭实时预览 **/
    fun stopLivePreview(): Observable<CommonInfo>


    /** 开启实时预览 **/
    fun startLivePreview(): Observable<CommonInfo>


    /** 获取设备固件版本信息 **/
    fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo>

    /** 获取设备固件版本信息 **/
    fun getFWVersionByCache(): Observable<FWVersionInfo>


    /** 获取设备Wifi信息 **/
    fun getDeviceWiFiInfoByCache(): DeviceConnectInfo?


    /** 同步设备时间 **/
    fun syncDate(isAuto: Boolean): Observable<CommonInfo>


    /** 获取可以连接的设备列表 **/
    fun getDeviceList(): Observable<MutableList<DeviceInfo>>


    /** 删除设备 **/
    fun removeDevice(ssid: String, mac: String): Observable<DeviceInfo>


    /** 检测网络 **/
    fun checkNetwork(): Observable<Boolean>


    /** 检测网络可用 **/
    fun checkNetworkAvailable(): Observable<Boolean>

    /** 保存错误信息*/
    fun saveError(error: Throwable?)

    /** 设备是否支持该命令 **/
    fun getDeviceSupportByCmd(cmd: String): Observable<Boolean>

    /** app认证 **/
    fun appAuth(): Observable<String>

    /** 获取远程版本信息 **/
    fun getRemoteVersionInfo(): Observable<DeviceVersionInfo>

    /** 获取本地版本信息 **/
    fun getLocalVersionInfo(): Observable<DeviceVersionInfo>

    /** 设备认证 **/
    fun deviceAuth(): Observable<Int>

    /** 上报错误数据 **/
    fun reportErrorData(handler: Handler): Observable<Int>

    /** 设备最后连接 **/
    fun onDeviceLastConnect(): Observable<String>
}
