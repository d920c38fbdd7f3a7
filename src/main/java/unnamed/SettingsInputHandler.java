/*
 * Pushes values onto the Wi-Fi SSID screen, choosing its behaviour by the action byte. Action 0
 * syncs the SSID field, 1 sets the value label, 2 applies a length limit and updates the character
 * counter, and 3 shows a toast. Any other action opens a restart confirm dialog and resets
 * restartDialogData to false.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lornenex.ucam.ui.R$string;

public final class SettingsInputHandler implements Mapper {

    public final byte action;

    public final SetWiFiSsidFragment fragment;

    public SettingsInputHandler(SetWiFiSsidFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        byte action = this.action;
        VoidResult unit = VoidResult.INSTANCE;
        SetWiFiSsidFragment fragment = this.fragment;
        switch (action) {
            case 0:
                String name = (String) obj;
                Editable editable = ((WifiBinding) fragment.getBinding()).ssidInput.getText();
                String current = editable != null ? editable.toString() : null;
                // The field is replaced only when its text differs, so matching text leaves the
                // cursor where it is; after a replacement the cursor moves to the end.
                if (!ValueChecks.areEqual(current, name)) {
                    ((WifiBinding) fragment.getBinding()).ssidInput.setText(name);
                    ((WifiBinding) fragment.getBinding()).ssidInput.setSelection(name.length());
                }
                return unit;
            case 1:
                String value = (String) obj;
                ((WifiBinding) fragment.getBinding()).valueText.setText(value);
                return unit;
            case 2:
                // A null maximum falls back to 25 for both the filter and the counter; for
                // example, a maximum of 32 with the text "abc" shows 3/32.
                Integer maxLength = (Integer) obj;
                ((WifiBinding) fragment.getBinding()).ssidInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength != null ? maxLength.intValue() : 25)});
                TextView textView = ((WifiBinding) fragment.getBinding()).countText;
                CharSequence currentText = ((WifiBinding) fragment.getBinding()).ssidInput.getText();
                textView.setText((currentText != null ? currentText.length() : 0) + "/" + (maxLength != null ? maxLength.intValue() : 25));
                return unit;
            case 3:
                Integer messageId = (Integer) obj;
                // A null resource id shows no toast.
                if (messageId != null) {
                    AppUtils2.showShortToast(fragment.getString(messageId.intValue()));
                }
                return unit;
            default:
                // areEqual against TRUE treats both null and false as no dialog.
                if (ValueChecks.areEqual((Boolean) obj, Boolean.TRUE)) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String title = fragment.getString(R$string.setting_wifi_ssid_restart_title);
                        String message = fragment.getString(R$string.setting_wifi_ssid_restart_content);
                        // Both callbacks are RestartDialogAction on the same fragment, with 0 for
                        // the first and 1 for the second; restartDialogData is then set to false
                        // even if the activity was null.
                        FileBrowserHelper.showConfirmDialog(activity, title, message, new RestartDialogAction(fragment, (byte) 0), new RestartDialogAction(fragment, (byte) 1));
                    }
                    ((WifiSessionHolder) fragment.getViewModel()).restartDialogData.set(Boolean.FALSE);
                }
                return unit;
        }
    }
}
