/*
 * Holds the state of the connect-manager page and drives a device connection from a button click
 * to the handshake. connectInfo carries a DashcamConnectInfo whose connectStatus is 0, 1 or 2,
 * logged as NONE, SUCCESS and FAIL, and the page reads it and the event values through read-only
 * LiveData views. onPrimaryClick routes to connectToDevice or connectIfNeeded, whose connect paths
 * go through checkLocationService, which either posts the location dialog event or calls
 * performHandshake. refresh demotes a stale SUCCESS when the socket or the linked Wi‑Fi no longer
 * matches, and volatile flags carry a request's options into the next handshake.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.ui.R
import com.therouter.TheRouter
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets a LiveData's value on the main thread, posts it from other threads. */
fun <T> MutableLiveData<T>.update(value: T) {
    // postValue hands the value to the main thread later, and several posts before it runs deliver
    // only the last one.
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}

class ConnectManagerViewModel(application: Application) : BaseViewModel(application) {
    @JvmField val logTag = "ConnectManagerVM"
    override val tag: String get() = logTag
    private val pageKey = "connect_manager"

    /**
     * connectManager returns this same instance.
     */
    val repository = ConnectManagerImpl.defaultPolicy.getManager()
    val connectManager: ConnectManagerImpl get() = repository

    /** Held while the connection info is fetched after the guide was left. */
    val connectionGate = Mutex()

    /** 当前设备的连接信息 */
    val connectInfo = MainThreadMutableValue<DashcamConnectInfo>()
    @JvmField val connectInfoView: LiveData<DashcamConnectInfo> = connectInfo

    /** 是否正在执行握手流程（防抖用） */
    val connectingFlag = MainThreadMutableValue(false)

    val stepLive = MainThreadMutableValue<Boolean?>()

    /** Toast text (string resource) after a connect. */
    val ssidLive = MainThreadMutableValue<Int?>()
    val ssidView: LiveData<Int?> get() = ssidLive

    @JvmField val successLive = MainThreadMutableValue<Boolean?>()
    val successView: LiveData<Boolean?> get() = successLive

    /** 打开预览事件 */
    @JvmField val noticeLive = MainThreadMutableValue<Boolean?>()
    val noticeView: LiveData<Boolean?> get() = noticeLive

    /** 请求打开系统 Wi‑Fi 页面 */
    @JvmField val failLive = MainThreadMutableValue<Boolean?>()

    @JvmField val locationLive = MainThreadMutableValue<ConnectError?>()
    val failView: LiveData<Boolean?> get() = failLive
    val locationView: LiveData<ConnectError?> get() = locationLive

    val popupLive = MainThreadMutableValue<Boolean?>()
    val popupView: LiveData<Boolean?> get() = popupLive

    /** 请求页面展示“定位服务提示”弹窗：一次性事件 */
    @JvmField val locationDialogLive = MainThreadMutableValue<Boolean?>()
    val locationDialogView: LiveData<Boolean?> get() = locationDialogLive

    @JvmField val permissionLive = MainThreadMutableValue<Boolean?>()
    val permissionView: LiveData<Boolean?> get() = permissionLive

    @JvmField val openWifiLive = MainThreadMutableValue<Boolean?>()
    val openWifiView: LiveData<Boolean?> get() = openWifiLive

    @Volatile
    var lastSsid: String = ""

    /** 定位服务弹窗是否已挂起，避免重复弹出 */
    @Volatile
    @JvmField
    var locationDialogShown: Boolean = false

    @Volatile
    var locationServiceChecked: Boolean = false

    @JvmField
    var retryCount = 0

    @Volatile
    var handshakeRunning: Boolean = false

    /** 从系统 Wi‑Fi 页面返回后标记，refresh 时重置状态并重试握手 */
    @Volatile
    var returnedFromSystemWifi: Boolean = false

    @Volatile
    var connectRequested: Boolean = false

    /** 一次性标记，握手开始时读取并清除 */
    @Volatile
    var preferLinkedWifi: Boolean = false

    /** A device switch to another hotspot: the old session is dropped without the failure UI. */
    @Volatile
    var silentReplace: Boolean = false

    /** SSID of the pending first-connect notice, and whether the preview opens after it. */
    var noticeSsid: String = ""
    var previewPending: Boolean = false
    val openPreviewEvent get() = noticeLive
    val showNoticeEvent get() = popupLive

    override fun getLogTag(): String = logTag

    override fun getPageKey(): String = pageKey

    override fun onPageShow() {
        super.onPageShow()
        // Runs DeviceInfoLambda kind 1 on every page show; executeFetchDeviceInfo uses kind 0.
        viewModelScope.launch { DeviceInfoLambda(this@ConnectManagerViewModel, 1).invoke() }
    }

    override fun connectDevice() {
        // While a device switch is armed, the base class's connectDevice runs instead of this
        // class's handshake.
        if (DeviceSwitchState.armed) {
            viewModelScope.launch { super.connectDevice() }
            return
        }
        viewModelScope.launch { performHandshake() }
    }

    override fun refresh() {
        super.refresh()
        // Demotes a stored SUCCESS (1) to NONE (0) when the link no longer backs it; FAIL (2) and
        // NONE are left unchanged.
        val current = connectInfo.value
        if (current != null) {
            val socketState = DevicePlatformFactory.session().getSession()
            if (socketState != ConnectionState.CONNECTED) {
                if (current.connectStatus == 1) {
                    Logger2.info("refresh: Socket 非 CONNECTED，SUCCESS→NONE", logTag)
                    connectInfo.value = current.copy(connectStatus = 0)
                }
            } else if (current.ssid.length > 0) {
                val linked = WifiConnector.getInstance(getApplication()).getLinkedInfo()
                if ((linked == null || linked.ssid != current.ssid) && current.connectStatus == 1) {
                    Logger2.info("refresh: SSID 不一致 linked=" + linked?.ssid + " saved=" + current.ssid + "，SUCCESS→NONE", logTag)
                    connectInfo.value = current.copy(connectStatus = 0)
                }
            }
        }
        // The flag is consumed once. The return skips the device-info refresh below, and the
        // connection is retried through the location check with the status forced to 0, even if it
        // was 1.
        if (returnedFromSystemWifi) {
            returnedFromSystemWifi = false
            Logger2.info("从系统 Wi\u2011Fi 返回，重置状态并重试握手", logTag)
            val resetInfo = connectInfo.value ?: DashcamConnectInfo()
            connectInfo.value = resetInfo.copy(connectStatus = 0)
            checkLocationService(ActivityUtils.getTopActivity())
            return
        }
        // Device info is re-read only while the session is CONNECTED, and that state is checked
        // inside the coroutine when it runs.
        viewModelScope.launch { if (DevicePlatformFactory.session().getSession() == ConnectionState.CONNECTED) DeviceInfoLambda(this@ConnectManagerViewModel, 1).invoke() }
    }

    /**
     * 连接到指定设备：
     * 新增设备或无已保存 SSID 时直接发出连接事件，否则先经由 Activity 处理
     */
    fun connectToDevice(activity: FragmentActivity, isAdd: Boolean) {
        if (connectingFlag.value == true) {
            Logger2.info("connectToDevice ignored: already connecting", logTag)
            return
        }
        val empty = hasNoSsid()
        Logger2.info("connectToDevice isAdd=$isAdd empty=$empty status=${connectInfo.value?.connectStatus}", logTag)
        // Adding a device, or having no saved SSID, emits successLive and marks the next handshake
        // as user requested. Status 1 is kept and 2 is reset to 0. A saved device instead goes
        // through the location check with connectRequested cleared.
        if (isAdd || hasNoSsid()) {
            connectRequested = true
            val info = connectInfo.value ?: DashcamConnectInfo()
            if (info.connectStatus != 1) {
                connectInfo.value = info.copy(connectStatus = 0)
            }
            successLive.value = true
        } else {
            connectRequested = false
            checkLocationService(activity)
        }
    }

    /**
     * 检查定位服务：
     * - 未开启：发布弹窗事件（只挂起一个）
     * - 否则：进入握手流程
     */
    fun checkLocationService(activity: Activity?) {
        // With location on and an activity, the method calls itself with null. The state is then
        // checked again against the application context, and the handshake runs from that nested
        // call. With location off, only the first trigger posts the dialog event.
        val context: Context = activity ?: getApplication<Application>()
        if (!CollectionUtils.isLocationServiceDisabled(context)) {
            if (activity == null) {
                Logger2.info("无 Activity，跳过通知引导直接握手", logTag)
                performHandshake()
                return
            }
            checkLocationService(null)
            return
        }
        if (locationDialogShown) {
            Logger2.info("位置服务未开，弹窗已挂起，忽略重复触发", logTag)
            return
        }
        // Set before posting, so a repeated trigger is ignored. postValue lets callers on any
        // thread emit the event.
        locationDialogShown = true
        Logger2.info("位置服务未开 → 弹窗", logTag)
        locationDialogLive.postValue(true)
    }

    /** 已成功时进入首次连接提示，失败时打开系统 Wi‑Fi，其余情况检查定位服务 */
    fun connectIfNeeded() {
        if (connectingFlag.value == true) return
        // Missing info counts as status 0. Status 1 opens the notice with the preview on skip, 2
        // raises failLive, and 0 goes to the location check.
        val status = connectInfo.value?.connectStatus ?: 0
        if (status == 1) {
            showFirstConnectNotice("alreadySuccess", true, true)
        } else if (status == 2) {
            Logger2.info("当前 FAIL，打开系统 Wi\u2011Fi", logTag)
            failLive.value = true
        } else {
            checkLocationService(ActivityUtils.getTopActivity())
        }
    }

    /** 连接信息是否为空（以 SSID 判定） */
    fun hasNoSsid(): Boolean {
        val info = connectInfo.value
        return info == null || info.ssid.length == 0
    }

    /** 标记连接失败（仅改写 connectStatus 字段，保留其余数据） */
    fun markConnectFailed() {
        val info = connectInfo.value ?: DashcamConnectInfo()
        Logger2.info("connectStatus " + info.connectStatus + " → FAIL", logTag)
        connectInfo.value = info.copy(connectStatus = 2)
    }

    /** 展示首次连接提示，按需决定是否直接进入预览页 */
    fun showFirstConnectNotice(reason: String, allowWifiPrompt: Boolean, openPreviewIfSkip: Boolean) {
        val info = connectInfo.value
        // Trimming first means a blank SSID such as spaces falls back to the repository's connect
        // info. The notice is skipped only when both are blank, and the preview then opens if
        // openPreviewIfSkip is set.
        val ssid = info?.ssid?.trim() ?: ""
        val resolvedSsid = if (ssid.length == 0) repository.connectInfo.ssid.trim() else ssid
        if (resolvedSsid.length == 0) {
            Logger2.info("first-connect notice skip: empty ssid", logTag)
            if (openPreviewIfSkip) {
                Logger2.info("已 SUCCESS，打开预览 reason=$reason", logTag)
                noticeLive.value = true
            }
            return
        }
        viewModelScope.launch {
            Logger2.info("首次连接提示 reason=" + reason + " ssid=" + resolvedSsid + " wifi=" + allowWifiPrompt, logTag)
            FirstConnectNoticeLambda(resolvedSsid, this@ConnectManagerViewModel, openPreviewIfSkip, reason, openPreviewIfSkip).invoke()
        }
    }

    fun performHandshake() {
        if (connectingFlag.value == true) return
        // Both flags are read before the coroutine starts, and preferLinkedWifi is cleared at
        // once, so it applies to this handshake only.
        val requestedByUser = connectRequested
        val preferLinked = preferLinkedWifi
        preferLinkedWifi = false
        viewModelScope.launch {
            // A failure marks FAIL (status 2) and keeps the other fields.
            HandshakeUiLoader(this@ConnectManagerViewModel, preferLinked, requestedByUser).invoke()
        }
    }

    /** The card's primary button: add a device, open the connected one, or connect the saved one. */
    fun onPrimaryClick(activity: FragmentActivity) {
        val info = connectInfo.value
        when {
            // Example: no info or an empty SSID adds a device. Status 1 goes to connectIfNeeded
            // and the notice. Status 0 or 2 connects the saved device through the location check.
            info == null || info.ssid.isEmpty() -> connectToDevice(activity, true)
            info.connectStatus == 1 -> connectIfNeeded()
            else -> connectToDevice(activity, false)
        }
    }

    /** Opens the device's live preview (after the first-connect notice, observer 2). */
    fun openPreview(owner: LifecycleOwner, context: Context) {
        // Launched in the owner's lifecycleScope, so the coroutine is cancelled when that owner is
        // destroyed.
        owner.lifecycleScope.launch { DeviceFolderTree.kindOne.openPreviewPage(context) }
    }

    fun openUserGuide() {
        val context = getApplication<Application>()
        // Routes to web_view with the guide URL and a localized title, navigating from the
        // application context.
        TheRouter.build("web_view")
            .withString("url", GeneralUtils.getGuideUrl())
            .withString("title", context.getString(R.string.connect_user_guide))
            .navigation(context)
    }

    /** The user confirmed the first-connect notice. */
    fun ackFirstNotice() {
        // Hides the notice before the ack lambda runs with noticeSsid and previewPending.
        popupLive.value = false
        viewModelScope.launch { FirstConnectAckLambda(noticeSsid, this@ConnectManagerViewModel, previewPending).invoke(this) }
    }

    /** The reconnect after a switch dropped the stale link (ShellTaskLambda kind 0): a requested connect to the linked WiFi. */
    fun connect(activity: Activity) {
        // Set before the location check so a handshake it starts is treated as user requested.
        connectRequested = true
        connectToDashcam(activity, preferLinkedWifi = true)
    }

    /** Connects through the location check; preferLinkedWifi applies to the next handshake. */
    fun connectToDashcam(activity: Activity, preferLinkedWifi: Boolean) {
        // Stored for performHandshake to read and clear. If the location dialog is posted instead,
        // the flag stays set until a later handshake.
        this.preferLinkedWifi = preferLinkedWifi
        checkLocationService(activity)
    }

    /** Re-reads the connection info after the guide was left without a connect. */
    suspend fun executeFetchDeviceInfo() = DeviceInfoLambda(this, 0).invoke()
}
