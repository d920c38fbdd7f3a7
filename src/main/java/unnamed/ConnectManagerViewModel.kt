package unnamed

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.ui.R
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Sets a LiveData's value on the main thread, posts it from other threads. */
fun <T> MutableLiveData<T>.update(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}

/**
 * View model of the connect page: the dashcam card (last connection, status), the connect flow
 * (location permission and service, WiFi, handshake through HandshakeUiLoader) and its dialogs.
 * The observers' ids in ConnectManagerFragment: 0 successLive (open the guide), 1 failLive (WiFi
 * settings), 2 noticeLive, 3 locationLive (ConnectError dialog), 4 permissionLive, 5 openWifiLive,
 * 6 locationDialogLive, 7 popupView (first-connect notice), 8 connectInfoView (card).
 */
class ConnectManagerViewModel(application: Application) : AndroidViewModel(application) {
    val logTag = "ConnectManagerViewModel"
    val tag: String get() = logTag

    val repository: ConnectManagerImpl get() = ConnectManagerImpl.getInstance()
    val connectManager: ConnectManagerImpl get() = repository

    /** A connect the user asked for that has not succeeded yet. */
    var connectRequested = false
    var retryCount = 0
    private var noticeThenPreview = false

    val connectInfo = MutableLiveData<DashcamConnectInfo>()
    val connectInfoView: LiveData<DashcamConnectInfo> get() = connectInfo
    val connectingFlag = MutableLiveData(false)
    /** Toast text (string resource) after a connect. */
    val ssidLive = MutableLiveData<Int>()
    val successView: LiveData<Int> get() = ssidLive
    /** Loading shown while the handshake runs. */
    val stepLive = MutableLiveData<Boolean>()
    val successLive = MutableLiveData<Boolean>()
    val failLive = MutableLiveData<Boolean>()
    val noticeLive = MutableLiveData<Boolean>()
    val locationLive = MutableLiveData<ConnectError?>()
    val permissionLive = MutableLiveData<Boolean>()
    val openWifiLive = MutableLiveData<Boolean>()
    val locationDialogLive = MutableLiveData<Boolean>()
    val popupView = MutableLiveData<Boolean>()

    /** Shows the connection in use, else the last one saved. */
    fun refresh() {
        viewModelScope.launch {
            val current = repository.getConnectInfo()
            val info = if (current.ssid.isNotEmpty()) {
                current
            } else {
                withContext(Dispatchers.IO) { runCatching { AppDatabase.getInstance().findLatest() }.getOrNull() }
                    ?: DashcamConnectInfo()
            }
            connectInfo.value = info
        }
    }

    /** Runs a requested connect that is not running yet. */
    fun connectIfNeeded() {
        if (connectRequested && connectingFlag.value != true) {
            performHandshake()
        }
    }

    fun onPrimaryClick(context: Context) {
        val info = connectInfo.value
        when {
            info == null || info.ssid.isEmpty() -> addDevice()
            info.connectStatus == 1 -> viewModelScope.launch { DeviceFolderTree.kindOne.openPreviewPage(context) }
            else -> connect(context)
        }
    }

    /** Opens the device's live preview (after the first-connect notice, observer 2). */
    fun openPreview(owner: LifecycleOwner, context: Context) {
        owner.lifecycleScope.launch { DeviceFolderTree.kindOne.openPreviewPage(context) }
    }

    /** Opens the connection guide (observer 0). */
    fun addDevice() {
        Logger2.log(3, logTag, "add device → connect guide")
        successLive.value = true
    }

    fun openUserGuide() {
        val context = getApplication<Application>()
        TheRouter.build("web_view")
            .withString("url", GeneralUtils.getGuideUrl())
            .withString("title", context.getString(R.string.connect_user_guide))
            .navigation(context)
    }

    /** Checks location permission, location service and WiFi, then runs the handshake. */
    fun connect(context: Context) {
        connectRequested = true
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED) {
            permissionLive.value = true
            return
        }
        val locationManager = context.getSystemService(LocationManager::class.java)
        if (locationManager != null && !LocationManagerCompat.isLocationEnabled(locationManager)) {
            locationDialogLive.value = true
            return
        }
        if (!WifiConnector.getInstance(context).isWifiEnabled) {
            locationLive.value = ConnectError.WIFI_DISABLED
            return
        }
        performHandshake()
    }

    fun performHandshake() {
        connectRequested = true
        if (connectingFlag.value == true) return
        viewModelScope.launch { HandshakeUiLoader(this@ConnectManagerViewModel, true, true).invoke() }
    }

    fun showLoading() = stepLive.update(true)

    fun hideLoading() = stepLive.update(false)

    fun markConnectFailed() {
        val info = connectInfo.value ?: repository.getConnectInfo()
        connectInfo.update(info.copy(connectStatus = 2))
    }

    /** Shows the first-connect notice (observer 7) unless it was acknowledged for this SSID. */
    fun showFirstConnectNotice(ssid: String, force: Boolean, thenPreview: Boolean) {
        val name = ssid.ifEmpty { connectInfo.value?.ssid.orEmpty() }
        noticeThenPreview = thenPreview
        viewModelScope.launch {
            val acked = name.isNotEmpty() &&
                withContext(Dispatchers.IO) { runCatching { AppDatabase.getInstance().isFirstNoticeAcked(name) }.getOrDefault(false) }
            if (force || (name.isNotEmpty() && !acked)) popupView.value = true
        }
    }

    /** The user confirmed the first-connect notice. */
    fun ackFirstNotice() {
        val name = connectInfo.value?.ssid.orEmpty()
        popupView.value = false
        viewModelScope.launch {
            if (name.isNotEmpty()) {
                withContext(Dispatchers.IO) { AppDatabase.getInstance().markFirstNoticeAcked(name) }
            }
            if (noticeThenPreview) noticeLive.value = true
        }
    }
}
