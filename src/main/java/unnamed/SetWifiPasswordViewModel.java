/*
 * View model for a dashcam WiFi password page. The constructor loads the current password, from
 * the live connection or else the stored connection info, into the password value. Each mutable
 * value is exposed through a second field that refers to the same object. updateSubmitEnabled
 * reads newPassword and confirmedPassword, so callers set those first. onRestarted adopts the
 * confirmed password and sets mutableClosed.
 */
package unnamed;

import android.app.Application;

import com.lornenex.ucam.device.model.DashcamConnectInfo;

public final class SetWifiPasswordViewModel extends DeviceViewModel {
    public final String TAG;
    public final String FEATURE_KEY;
    public final RemoteCallService repository;
    public final MainThreadMutableValue mutablePassword;
    public final MainThreadMutableValue password;
    public final MainThreadMutableValue mutableShowError;
    public final MainThreadMutableValue showError;
    public final MainThreadMutableValue mutableConfirmPassword;
    public final MainThreadMutableValue confirmPassword;
    public final MainThreadMutableValue mutableSubmitEnabled;
    public final MainThreadMutableValue submitEnabled;
    public final MainThreadMutableValue mutableSaved;
    public final MainThreadMutableValue saved;
    public final MainThreadMutableValue mutableToggle;
    public final MainThreadMutableValue toggle;
    /** TRUE closes the page. */
    public final MainThreadMutableValue mutableClosed = new MainThreadMutableValue(Boolean.FALSE);
    public String newPassword;
    public String confirmedPassword;
    public String currentPassword;

    public SetWifiPasswordViewModel(Application application) {
        super(application);
        this.TAG = "SetWiFiPasswordVM";
        this.FEATURE_KEY = "feature_settings_wifi_password";
        String platform = DevicePlatformRegistry.getPlatform();
        this.repository = DevicePlatformRegistry.createClient();
        this.mutablePassword = new MainThreadMutableValue("");
        this.password = this.mutablePassword;
        this.mutableShowError = new MainThreadMutableValue(null);
        this.showError = this.mutableShowError;
        this.mutableConfirmPassword = new MainThreadMutableValue(null);
        this.confirmPassword = this.mutableConfirmPassword;
        Boolean initialFalse = Boolean.FALSE;
        this.mutableSubmitEnabled = new MainThreadMutableValue(initialFalse);
        this.submitEnabled = this.mutableSubmitEnabled;
        // mutableSaved is the only value created with no initial value.
        this.mutableSaved = new MainThreadMutableValue();
        this.saved = this.mutableSaved;
        this.mutableToggle = new MainThreadMutableValue(initialFalse);
        this.toggle = this.mutableToggle;
        this.newPassword = "";
        this.confirmedPassword = "";
        this.currentPassword = "";
        String resolved = ConnectManagerImpl.getInstance().getConnectInfo().getPassword();
        if (resolved.length() == 0) {
            // Fall back to the stored connection info when the session has no password
            String stored = null;
            DashcamConnectInfo info = AppDatabase.getInstance().getConnectInfo();
            if (info != null) {
                stored = info.getPassword();
            }
            // A missing row or a null stored password resolves to an empty string.
            resolved = stored != null ? stored : "";
        }
        this.currentPassword = resolved;
        this.password.setValue(resolved);
        // Only the password's length is logged, at level 3, never its text.
        LogFormatter2.logLength(resolved.length(), 3, "init passwordLen=", "SetWiFiPasswordVM");
    }

    @Override
    public final String getViewModelTag() {
        return this.TAG;
    }

    @Override
    public final String getPageKey() {
        return this.FEATURE_KEY;
    }

    public final void updateSubmitEnabled() {
        // Submit is enabled only when both entries have at least 8 characters and are equal; for
        // example, two equal 8-character strings enable it, but a 7-character pair does not.
        Boolean enabled = this.newPassword.length() >= 8
                && this.confirmedPassword.length() >= 8
                && Checks.areEqual(this.newPassword, this.confirmedPassword);
        this.mutableSubmitEnabled.setValue(enabled);
    }

    /** Shows the loading indicator while a change runs. */
    public final void toggleLoadingBlock() {
        showLoading("");
    }

    public final void finishLoading() {
        hideLoading();
    }

    /** The dashcam's WiFi restarted with the new password: the page closes. */
    public final void onRestarted() {
        Logger2.log(3, this.TAG, "wifi restarted");
        // currentPassword takes the confirmed value only once the restart is reported.
        this.currentPassword = this.confirmedPassword;
        this.mutableClosed.setValue(Boolean.TRUE);
    }
}
