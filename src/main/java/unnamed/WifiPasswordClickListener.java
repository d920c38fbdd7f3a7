/*
 * Handles clicks on the two buttons of the Wi-Fi password screen, chosen by the action byte.
 * Action 0 logs and finishes the host activity. Any other value checks the password fields held in
 * the view model and either posts an error string resource or starts the change task in the view
 * model's scope.
 */
package unnamed;

import android.view.View;

import com.lornenex.ucam.ui.R;

public final class WifiPasswordClickListener implements View.OnClickListener {
    public final byte action;
    public final SetWiFiPasswordFragment fragment;

    public WifiPasswordClickListener(SetWiFiPasswordFragment setWiFiPasswordFragment, byte b) {
        this.action = b;
        this.fragment = setWiFiPasswordFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                Logger2.log(3, "SetWiFiPasswordFragment", "wifi password back");
                fragment.requireActivity().finish();
                return;
            default:
                SetWifiPasswordViewModel viewModel = (SetWifiPasswordViewModel) fragment.getViewModel();
                MainThreadMutableValue messages = viewModel.mutableSaved;
                // The mismatch check runs first: new "a" with confirmation "b" reports
                // inconsistency even if one matches the current password.
                if (!Checks.areEqual(viewModel.newPassword, viewModel.confirmedPassword)) {
                    messages.setValue(R.string.setting_wifi_password_inconsistent);
                } else if (Checks.areEqual(viewModel.currentPassword, viewModel.confirmedPassword)) {
                    messages.setValue(R.string.setting_wifi_password_old_new_equal);
                } else {
                    // The task runs in the view model's coroutine scope, so it ends when the view
                    // model is cleared.
                    CoroutineLaunchers.startCoroutineWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new WifiPasswordChangeTask(viewModel, null, (byte) 2), 3);
                }
                return;
        }
    }
}
