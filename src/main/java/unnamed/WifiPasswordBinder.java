/*
 * Applies one value to the Wi-Fi password screen, with the action chosen by kind. Kinds 0 and 1
 * validate typed passwords into the view model. Kinds 2 to 6 bind view-model output to views, and
 * any other kind handles the restart prompt. Every call returns Unit.
 */
package unnamed;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lornenex.ucam.ui.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WifiPasswordBinder implements Mapper {

    public final SetWiFiPasswordFragment fragment;
    public final byte kind;

    public WifiPasswordBinder(SetWiFiPasswordFragment setWiFiPasswordFragment, byte kind) {
        this.kind = kind;
        this.fragment = setWiFiPasswordFragment;
    }

    @Override
    public final Object map(Object obj) {
        byte b = this.kind;
        int i = 0;
        CharSequence charSequence = null;
        Object obj2 = null;
        Unit unit = Unit.INSTANCE;
        SetWiFiPasswordFragment setWiFiPasswordFragment = this.fragment;
        switch (b) {
            case 0:
                // A null string throws at getClass.
                String password = (String) obj;
                password.getClass();
                SetWifiPasswordViewModel setWifiPasswordViewModel = (SetWifiPasswordViewModel) setWiFiPasswordFragment.getViewModel();
                setWifiPasswordViewModel.newPassword = password;
                // A new password shorter than 8 characters sets the input hint as the error;
                // otherwise the error is null. The confirm error is cleared so an old mismatch
                // does not linger, and the counter shows, for example, "5/16".
                setWifiPasswordViewModel.mutableShowError.setValue(password.length() >= 8 ? null : Integer.valueOf(R.string.setting_password_new_input_hint));
                setWifiPasswordViewModel.mutableConfirmPassword.setValue(null);
                setWifiPasswordViewModel.updateSubmitEnabled();
                ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).newPasswordCount.setText(password.length() + "/16");
                break;
            case 1:
                String password2 = (String) obj;
                password2.getClass();
                SetWifiPasswordViewModel setWifiPasswordViewModel2 = (SetWifiPasswordViewModel) setWiFiPasswordFragment.getViewModel();
                setWifiPasswordViewModel2.confirmedPassword = password2;
                MainThreadMutableValue confirmError = setWifiPasswordViewModel2.mutableConfirmPassword;
                // Length is checked before equality. With the new password "abcdefgh", "abc" gets
                // the input hint and "abcdefgx" gets the inconsistency message. Only a matching
                // string of 8 or more characters leaves the error null.
                if (password2.length() < 8) {
                    obj2 = Integer.valueOf(R.string.setting_password_new_input_hint);
                } else if (!password2.equals(setWifiPasswordViewModel2.newPassword)) {
                    obj2 = Integer.valueOf(R.string.setting_wifi_password_inconsistent);
                }
                confirmError.setValue(obj2);
                setWifiPasswordViewModel2.updateSubmitEnabled();
                ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).confirmPasswordCount.setText(password2.length() + "/16");
                break;
            // Kind 2 shows the SSID exactly as given.
            case 2:
                ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).ssidText.setText((String) obj);
                break;
            case 3:
                // Visibility 8 (View.GONE) hides the label when there is no error resource, and 0
                // (View.VISIBLE) shows it, with an empty string as the fallback text.
                Integer num = (Integer) obj;
                ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).newPasswordError.setVisibility(num == null ? 8 : i);
                TextView textView = ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).newPasswordError;
                if (num != null) {
                    charSequence = setWiFiPasswordFragment.getString(num.intValue());
                }
                if (charSequence == null) {
                    charSequence = "";
                }
                textView.setText(charSequence);
                break;
            case 4:
                // Same rule as the new-password error, applied to the confirmation label.
                Integer num2 = (Integer) obj;
                ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).confirmPasswordError.setVisibility(num2 == null ? 8 : i);
                TextView textView2 = ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).confirmPasswordError;
                if (num2 != null) {
                    charSequence = setWiFiPasswordFragment.getString(num2.intValue());
                }
                if (charSequence == null) {
                    charSequence = "";
                }
                textView2.setText(charSequence);
                break;
            case 5:
                // Only Boolean.TRUE enables and styles the submit button; null or FALSE leave it
                // disabled.
                Boolean bool = (Boolean) obj;
                ((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).submitButton.setEnabled(Intrinsics.areEqual(bool, Boolean.TRUE));
                PlayerMediaUtils.styleDefaultButton(((FragmentSetWifiPasswordBinding) setWiFiPasswordFragment.getBinding()).submitButton, Intrinsics.areEqual(bool, Boolean.TRUE));
                break;
            case 6:
                Integer num3 = (Integer) obj;
                // A null resource id shows no toast.
                if (num3 != null) {
                    AppUtils2.showShortToast(setWiFiPasswordFragment.getString(num3.intValue()));
                }
                break;
            default:
                // When the value is TRUE and the fragment still has an activity, a restart
                // confirmation dialog is shown with two RestartDialogAction handlers. The toggle
                // is reset to FALSE even when there is no activity.
                if (Intrinsics.areEqual((Boolean) obj, Boolean.TRUE)) {
                    FragmentActivity activity = setWiFiPasswordFragment.getActivity();
                    if (activity != null) {
                        String string = setWiFiPasswordFragment.getString(R.string.setting_wifi_ssid_restart_title);
                        string.getClass();
                        String string2 = setWiFiPasswordFragment.getString(R.string.setting_wifi_ssid_restart_content);
                        string2.getClass();
                        FileBrowserHelper.showConfirmDialog(activity, string, string2, new RestartDialogAction(setWiFiPasswordFragment, (byte) 0), new RestartDialogAction(setWiFiPasswordFragment, (byte) 1));
                    }
                    ((SetWifiPasswordViewModel) setWiFiPasswordFragment.getViewModel()).mutableToggle.setValue(Boolean.FALSE);
                    break;
                }
                break;
        }
        return unit;
    }
}
