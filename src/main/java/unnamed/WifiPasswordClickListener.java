package unnamed;

import android.view.View;

import com.lornenex.ucam.ui.R$string;

public final class WifiPasswordClickListener implements View.OnClickListener {
    public final byte action;
    public final SetWiFiPasswordFragment fragment;

    public WifiPasswordClickListener(SetWiFiPasswordFragment setWiFiPasswordFragment, byte b) {
        this.action = b;
        this.fragment = setWiFiPasswordFragment;
    }

    /**
     * Any action other than 0 submits the new password.
     */
    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                // Back closes the whole activity, not just this fragment.
                UcamLog.log(3, "SetWiFiPasswordFragment", "wifi password back");
                fragment.requireActivity().finish();
                return;
            default:
                SetWifiPasswordViewModel viewModel = (SetWifiPasswordViewModel) fragment.getViewModel();
                MessageEvent messages = viewModel.messageEvent;
                // Checks run in order: new must match confirmed, then confirmed must differ from
                // current. Only when both pass is the change task launched.
                if (!KtUtils.areEqual(viewModel.newPassword, viewModel.confirmedPassword)) {
                    messages.show(R$string.setting_wifi_password_inconsistent);
                } else if (KtUtils.areEqual(viewModel.currentPassword, viewModel.confirmedPassword)) {
                    messages.show(R$string.setting_wifi_password_old_new_equal);
                } else {
                    CoroutineLauncher.launch(KtUtils.viewModelScope(viewModel), null, null, new WifiPasswordChangeTask(viewModel, null, (byte) 2), 3);
                }
                return;
        }
    }
}
