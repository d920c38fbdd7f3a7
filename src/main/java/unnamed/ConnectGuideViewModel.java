/*
 * Guides the user from a connect screen into the system Wi-Fi settings, gated on location service.
 * checkLocationAndOpenWifi first checks location service; if it is off, it requests a location
 * dialog through locationDialog and stops. Otherwise, when the connect manager reports status 1
 * with a non-blank SSID, it arms the shared DeviceSwitchState with that SSID and a fresh coroutine
 * job, then launches the Wi-Fi settings screen. A failed launch clears DeviceSwitchState again and
 * posts a string resource id on wifiFailure. The volatile flags record which of these steps last
 * happened, for observers and for later calls.
 */
package unnamed;

import android.util.Log;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lornenex.ucam.ui.R;

import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

public final class ConnectGuideViewModel extends ViewModelBase
{

    /**
     * Users of checkLocationAndOpenWifi and the wifiStatus, wifiFailure, locationStatus,
     * locationDialog and navigation values must go through the same object. Each *View
     * field is the same object as its source field, not a copy.
     */
    public final String tag = "ConnectGuideVM";
    public final MainThreadMutableValue wifiStatus;
    public final MainThreadMutableValue wifiStatusView;
    public final MainThreadMutableValue wifiFailure;
    public final MainThreadMutableValue wifiFailureView;
    public final MainThreadMutableValue locationStatus;
    public final MainThreadMutableValue locationStatusView;
    public final MainThreadMutableValue locationDialog;
    public final MainThreadMutableValue locationDialogView;
    public final MainThreadMutableValue navigation;
    public final MainThreadMutableValue navigationView;
    /**
     * True only after the settings intent started without throwing, and set back to false when
     * starting it throws.
     */
    public volatile boolean wifiSettingsOpened;
    /**
     * Keeps the location dialog from being requested twice. This method sets it but never clears
     * it, so the dialog can only be requested again once other code resets the flag.
     */
    public volatile boolean locationDialogShown;
    public volatile boolean wifiSwitchArmed;
    /**
     * Cleared each time location service is found enabled, before the Wi-Fi step runs.
     */
    public volatile boolean pendingRequest;
    public int retryCount;

    public ConnectGuideViewModel(Application application)
    {
        // requireNonNull throws before any value is created when the application is null.
        super(java.util.Objects.requireNonNull(application));
        wifiStatus = new MainThreadMutableValue();
        wifiStatusView = wifiStatus;
        wifiFailure = new MainThreadMutableValue();
        wifiFailureView = wifiFailure;
        locationStatus = new MainThreadMutableValue();
        locationStatusView = locationStatus;
        locationDialog = new MainThreadMutableValue();
        locationDialogView = locationDialog;
        navigation = new MainThreadMutableValue();
        navigationView = navigation;
    }
    public final void checkLocationAndOpenWifi(Activity activity)
    {
        // While location service is off, the method only deals with the dialog and returns, so no
        // arming and no settings launch happen until location is enabled.
        if (CollectionUtils.isLocationServiceDisabled(activity))
        {
            if (locationDialogShown)
            {
                Logger2.info((new StringBuilder()).append("\u4F4D\u7F6E\u670D\u52A1\u672A\u5F00\uFF0C\u5F39\u7A97\u5DF2\u6302\u8D77\uFF0C\u5FFD\u7565\u91CD\u590D\u89E6\u53D1").toString(), tag);
            } else
            {
                locationDialogShown = true;
                Logger2.info((new StringBuilder()).append("\u5B9A\u4F4D\u6743\u9650\u5DF2\u6388\u4F46\u4F4D\u7F6E\u670D\u52A1\u672A\u5F00 \u2192 \u5F39\u7A97").toString(), tag);
                locationDialog.setValue(Boolean.valueOf(true));
            }
            return;
        }
        Logger2.info((new StringBuilder()).append("\u5B9A\u4F4D\u5DF2\u6388\u6743\u4E14\u4F4D\u7F6E\u670D\u52A1\u5DF2\u5F00\uFF0C\u6253\u5F00\u7CFB\u7EDF Wi\u2011Fi").toString(), tag);
        pendingRequest = false;
        ConnectManagerImpl connectManager = ConnectManagerImpl.getInstance();
        // Arming needs a successful connection (status 1) and a non-blank SSID. Any other case
        // skips arming but still falls through to open the settings screen.
        if (connectManager.getConnectInfo().getConnectStatus() != 1)
        {
            Logger2.info((new StringBuilder()).append("\u8DF3 Wi\u2011Fi\uFF1A\u672A\u8FDE\u63A5\u6210\u529F\uFF0C\u4E0D\u6B66\u88C5\u6362\u673A").toString(), tag);
        } else
        {
            // Surrounding whitespace is removed, so an SSID of "  cam  " is stored as "cam" and an
            // all-space SSID counts as empty.
            String ssid = StringsKt.trim((CharSequence) connectManager.getConnectInfo().getSsid()).toString();
            if (ssid.length() == 0)
            {
                Logger2.info((new StringBuilder()).append("\u8DF3 Wi\u2011Fi\uFF1ASUCCESS \u4F46 ssid \u7A7A\uFF0C\u4E0D\u6B66\u88C5\u6362\u673A").toString(), tag);
            } else
            {
                String trimmedSsid = StringsKt.trim((CharSequence) ssid).toString();
                if (trimmedSsid.length() == 0)
                {
                    Logger2.log(Log.DEBUG, "DeviceSwitchIntent", "arm ignored: empty ssid");
                } else
                {
                    // Remember the current network so a later switch to another one can be detected.
                    DeviceSwitchState.previousReason = trimmedSsid;
                    DeviceSwitchState.lost = false;
                    DeviceSwitchState.armed = true;
                    Job previousJob = DeviceSwitchState.job;
                    if (previousJob != null)
                    {
                        // The earlier job is cancelled before it is replaced, so only one timeout
                        // runs per arming and a second call restarts the timer instead of stacking
                        // another.
                        previousJob.cancel(null);
                    }
                    DeviceSwitchState.job = CoroutineLaunchers.launch(DeviceSwitchState.scope, null, null, (scope, continuation) -> new TimeoutDelayLambda((byte)0).invoke(continuation), 3);
                    Logger2.log(Log.DEBUG, "DeviceSwitchIntent", "arm previousSsid=".concat(trimmedSsid));
                }
            }
        }
        Object result;
        try
        {
            // The launch is wrapped so that any exception, such as no activity handling this
            // action, becomes a Result failure instead of escaping the method.
            activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            result = Boolean.valueOf(true);
        }
        catch (Throwable throwable)
        {
            result = kotlin.ResultKt.createFailure(throwable);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null)
        {
            Logger2.error((new StringBuilder()).append("goToWifiSettings: ").append(failure.getMessage()).toString(), "WifiSettingsHelper", failure);
        }
        // A failure maps to false. On success, result already holds Boolean.TRUE.
        Boolean opened = (Boolean)(result instanceof kotlin.Result.Failure ? Boolean.FALSE : result);
        if (opened.booleanValue())
        {
            wifiSettingsOpened = true;
            Logger2.info((new StringBuilder()).append("\u5DF2\u6253\u5F00\u7CFB\u7EDF Wi\u2011Fi \u8BBE\u7F6E").toString(), tag);
            return;
        } else
        {
            wifiSettingsOpened = false;
            // Undoes the arming done above, because the user never reached the settings screen
            // where a network switch could happen.
            DeviceSwitchState.clearState("wifi_settings_failed");
            Logger2.info((new StringBuilder()).append("\u6253\u5F00\u7CFB\u7EDF Wi\u2011Fi \u8BBE\u7F6E\u5931\u8D25").toString(), tag);
            // Observers receive a resource id rather than text and resolve the message themselves.
            wifiFailure.postValue(Integer.valueOf(R.string.connect_wifi_settings_failed));
            return;
        }
    }

    @Override
    public final String getLogTag()
    {
        return tag;
    }
}
