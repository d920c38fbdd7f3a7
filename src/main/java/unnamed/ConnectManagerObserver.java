/*
 * Reacts to one of the connect-manager fragment's LiveData streams, the stream picked by actionId,
 * and turns each emission into a UI step. The step may navigate to the guide, open Wi-Fi settings,
 * start the preview, show an error or location dialog, show or dismiss the first-connect notice,
 * or refresh the device card. Boolean triggers act only on TRUE, and most of them are first reset
 * to FALSE in the view model, so a later observation of the same value does not repeat the action.
 * The permission, settings, location-service and first-connect dialogs are stored on the fragment
 * and checked with isShowing before another is created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.therouter.TheRouter;
import com.lornenex.core.dialog.commonmessage.CommonMessageBean;
import com.lornenex.ucam.device.model.DashcamConnectInfo;
import com.lornenex.ucam.ui.R;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectManagerObserver implements Observer<Object> {
    public final ConnectManagerFragment fragment;
    /**
     * Selects the branch of apply: 0 to 7 pick specific streams, and any other value falls to the
     * default branch, which refreshes the device card.
     */
    public final byte actionId;

    public ConnectManagerObserver(ConnectManagerFragment fragment, byte actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * LiveData calls this on the main thread for each new value; apply does the work.
     */
    @Override
    public final void onChanged(Object value) {
        apply(value);
    }

    /**
     * Returns Unit in every branch; how param1 is cast depends on actionId, so a stream paired
     * with the wrong actionId fails with a ClassCastException.
     */
    public final Object apply(Object param1) {
        Object nullValue = null;
        Unit unit = Unit.INSTANCE;
        ConnectManagerFragment fragment = this.fragment;
        switch (actionId) {
            case 0:
                // Resetting successLive before navigating makes the trigger one-shot.
                if (Intrinsics.areEqual((Boolean) param1, Boolean.TRUE)) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).successLive.setValue(Boolean.FALSE);
                    Logger2.log(3, "ConnectManagerFragment", "navigate CONNECT_GUIDE");
                    Context context = fragment.requireContext();
                    // The guide page is started for a result: RESULT_OK once the user joined the dashcam's WiFi.
                    Intent intent = TheRouter.build("connect_guide").createIntent(context);
                    fragment.permissionLauncher.launch(intent);
                }

                return unit;
            case 1:
                if (Intrinsics.areEqual((Boolean) param1, Boolean.TRUE)) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).failLive.setValue(Boolean.FALSE);
                    Logger2.log(3, "ConnectManagerFragment", "navigate system WIFI_SETTINGS");
                    // Opens the platform's Wi-Fi settings screen, found by its action string,
                    // through settingsLauncher.
                    fragment.settingsLauncher.launch(new Intent("android.settings.WIFI_SETTINGS"));
                }
                return unit;
            case 2:
                if (Intrinsics.areEqual((Boolean) param1, Boolean.TRUE)) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).noticeLive.setValue(Boolean.FALSE);
                    // The preview is tied to the view lifecycle owner rather than to the fragment
                    // itself, so it follows the fragment's view.
                    LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                    ((ConnectManagerViewModel) fragment.getViewModel()).openPreview(owner, fragment.requireContext());
                }

                return unit;
            case 3:
                ConnectError connectError = (ConnectError) param1;
                // A null error means there is nothing to show; a non-null error first clears
                // locationLive to null before its dialog is built.
                if (connectError != null) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).locationLive.setValue(null);
                    Logger2.log(3, "ConnectManagerFragment", "show failDialog type=" + connectError);
                    FragmentActivity activity = fragment.requireActivity();

                    FragmentAction onAction = new FragmentAction(fragment, (byte) 0);

                    // The dialog is chosen by ordinal: 0 is the Wi-Fi enable prompt, 1 the connect
                    // failure, 2 the unresponsive device. Any other ordinal
                    // throws. Reordering ConnectError changes which dialog appears.
                    int ordinal = connectError.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new IllegalStateException("unknown ConnectError " + connectError);
                            }

                            // The unresponsive dialog's confirm action combines dismissAction with
                            // onAction through CombinedAction, while the other two dialogs wrap
                            // onAction in DialogButtonAction with byte 0 or 1.
                            SimpleAction dismissAction = new SimpleAction((byte) 9);
                            Logger2.log(3, "CommonAlertDialogs", "deviceUnresponsiveDialog");
                            String content = activity.getString(R.string.device_unresponsive_content_1) + "\n" +
                                    activity.getString(R.string.device_unresponsive_content_2);

                            // Each dialog is built the same way: type 2, text set on the
                            // CommonMessageBean held in secondary, the button action placed in
                            // tertiary, then buildDialog().show().
                            ObjectHolder commmonMessageDialog = new ObjectHolder(activity, (byte) 14);
                            commmonMessageDialog.setType(2);
                            String title = activity.getString(R.string.device_unresponsive_title);
                            CommonMessageBean commonMessageBean = (CommonMessageBean) commmonMessageDialog.secondary;

                            commonMessageBean.setTitle(title);
                            commonMessageBean.setContent(content);
                            commonMessageBean.setCancelText(activity.getString(R.string.dialog_cancel));
                            commonMessageBean.setConfirmText(activity.getString(R.string.device_unresponsive_restarted));
                            // 8388611 is Gravity.START, so the multi-line content aligns to the
                            // start edge; the Wi-Fi enable prompt below uses 17, which is
                            // Gravity.CENTER.
                            commonMessageBean.setContentGravity(8388611);

                            commmonMessageDialog.tertiary = new CombinedAction(dismissAction, onAction, (byte) 1);

                            commmonMessageDialog.buildDialog().show();
                        } else {
                            Logger2.log(3, "CommonAlertDialogs", "showWifiConnectFailDialog");
                            String content = activity.getString(R.string.wifi_connect_fail_content_1) + "\n" +
                                    activity.getString(R.string.wifi_connect_fail_content_2) + "\n" +
                                    activity.getString(R.string.wifi_connect_fail_content_3);

                            ObjectHolder commmonMessageDialog = new ObjectHolder(activity, (byte) 14);
                            commmonMessageDialog.setType(2);
                            String title = activity.getString(R.string.device_connect_fail_title);
                            CommonMessageBean commonMessageBean = (CommonMessageBean) commmonMessageDialog.secondary;

                            commonMessageBean.setTitle(title);
                            commonMessageBean.setContent(content);
                            String cancleAction = activity.getString(R.string.dialog_cancel);

                            commonMessageBean.setCancelText(cancleAction);
                            String btnText = activity.getString(R.string.wifi_reconnect_device);

                            commonMessageBean.setConfirmText(btnText);
                            commonMessageBean.setContentGravity(8388611);

                            commmonMessageDialog.tertiary = new DialogButtonAction(onAction, (byte) 0);

                            commmonMessageDialog.buildDialog().show();
                        }
                    } else {
                        Logger2.log(3, "CommonAlertDialogs", "wifiEnableDialog");

                        ObjectHolder commmonMessageDialog = new ObjectHolder(activity, (byte) 14);
                        commmonMessageDialog.setType(2);
                        CommonMessageBean commonMessageBean = (CommonMessageBean) commmonMessageDialog.secondary;

                        // The Wi-Fi enable prompt sets an empty title and takes its cancel and
                        // confirm texts from the generic dialog strings.
                        commonMessageBean.setTitle("");
                        String content = activity.getString(R.string.wifi_disable_tips);

                        commonMessageBean.setContent(content);
                        content = activity.getString(R.string.dialog_cancel);

                        commonMessageBean.setCancelText(content);
                        String btnText = activity.getString(R.string.dialog_confirm);

                        commonMessageBean.setConfirmText(btnText);
                        commonMessageBean.setContentGravity(17);

                        commmonMessageDialog.tertiary = new DialogButtonAction(onAction, (byte) 1);

                        commmonMessageDialog.buildDialog().show();
                    }
                }
                return unit;
            case 4:
                if (Intrinsics.areEqual((Boolean) param1, Boolean.TRUE)) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).permissionLive.setValue(Boolean.FALSE);
                    // bluetoothPromptLauncher holds the location rationale dialog; while it is
                    // still showing, the trigger is consumed without opening a second one.
                    Dialog permissionPromptDialog = fragment.bluetoothPromptLauncher;
                    if (permissionPromptDialog != null && permissionPromptDialog.isShowing()) {
                        Logger2.log(3, "ConnectManagerFragment", "location permission rationale already showing");
                        return unit;
                    }
                    FragmentActivity activity = fragment.requireActivity();
                    Logger2.log(3, "ConnectManagerFragment", "location permission rationale dialog");

                    SwitchTask switchTask = new SwitchTask(fragment,
                            activity, (byte) 2);

                    // The returned Dialog is kept so that the isShowing check above can see it on
                    // the next trigger.
                    fragment.bluetoothPromptLauncher = FileBrowserHelper.showLocationPermissionRationaleDialog(
                            activity, switchTask, new FragmentAction(fragment, (byte) 3));
                }
                return unit;
            case 5:
                if (Intrinsics.areEqual((Boolean) param1, Boolean.TRUE)) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).openWifiLive.setValue(Boolean.FALSE);
                    // The same guard as above, with notificationPromptLauncher holding the
                    // app-settings dialog.
                    Dialog settingsPromptDialog = fragment.notificationPromptLauncher;
                    if (settingsPromptDialog != null && settingsPromptDialog.isShowing()) {
                        Logger2.log(3, "ConnectManagerFragment", "location permission app settings already showing");
                        return unit;
                    }
                    FragmentActivity activity = fragment.requireActivity();
                    Logger2.log(3, "ConnectManagerFragment", "location permission app settings dialog");
                    fragment.notificationPromptLauncher = FileBrowserHelper.showLocationPermissionSettingsDialog(
                            activity,
                            new FragmentAction(fragment, (byte) 4),
                            new FragmentAction(fragment, (byte) 5));
                }
                return unit;
            case 6:
                if (Intrinsics.areEqual((Boolean) param1, Boolean.TRUE)) {
                    ((ConnectManagerViewModel) fragment.getViewModel()).locationDialogLive.setValue(Boolean.FALSE);
                    // The same guard again, with locationPromptLauncher holding the
                    // location-service dialog; ActivityAction with byte 6 is passed as its first
                    // action.
                    Dialog serviceDialog = fragment.locationPromptLauncher;
                    if (serviceDialog == null || !serviceDialog.isShowing()) {
                        FragmentActivity activity = fragment.requireActivity();
                        Logger2.log(3, "ConnectManagerFragment", "location service disabled dialog");

                        ActivityAction function0 = new ActivityAction(activity, (byte) 6);

                        fragment.locationPromptLauncher = FileBrowserHelper.showLocationServiceDialog(activity, function0, new FragmentAction(fragment, (byte) 1));
                    } else {
                        Logger2.log(3, "ConnectManagerFragment", "location service dialog already showing");
                    }
                }
                return unit;
            case 7:
                boolean isUserFirstConnect = Intrinsics.areEqual((Boolean) param1, Boolean.TRUE);
                CommonMessageDialog wifiDialog = fragment.wifiPromptLauncher;

                // This branch does not reset its LiveData: TRUE shows the notice unless it is
                // already showing, and FALSE dismisses any notice and drops the reference, so the
                // next TRUE builds a fresh one.
                if (!isUserFirstConnect) {
                    if (wifiDialog != null) {
                        wifiDialog.dismiss();
                    }
                    fragment.wifiPromptLauncher = null;
                } else {
                    if (wifiDialog == null || !wifiDialog.isShowing()) {
                        FragmentActivity activity = fragment.requireActivity();
                        Logger2.log(4, "ConnectManagerFragment", "show first-connect notice");
                        String fullText = activity.getString(R.string.connect_first_success_notice_content);
                        SpannableString styledText = new SpannableString(fullText);
                        int emphasisColor = activity.getColor(com.lornenex.core.R.color.color_sys);

                        String[] emphasisPhrases = new String[]{activity.getString(R.string.connect_first_success_notice_emphasis_no_sell),
                                activity.getString(R.string.connect_first_success_notice_emphasis_buy_channel)};

                        // Highlight every occurrence of each emphasis phrase.
                        for (Object token0 : java.util.Arrays.asList(emphasisPhrases)) {
                            String emphasisText = (String) token0;
                            // Blank phrases are skipped; a zero-length phrase would match without
                            // moving fromIndex, and the loop would not end.
                            if (!StringUtils.isBlank(emphasisText)) {
                                int fromIndex = 0;
                                while (true) {
                                    // A negative start ends the search for this phrase, and that
                                    // end is logged.
                                    int start = StringUtils.indexOf(fullText, emphasisText, fromIndex, false, 4);
                                    if (start < 0) {
                                        Logger2.log(3, "ConnectManagerFragment", "first-connect emphasis miss phrase=" + emphasisText);
                                        break;
                                    }
                                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; fromIndex moves past
                                    // each match, so searching for "ab" in "abab" gives spans 0–2
                                    // and 2–4, and matches never overlap.
                                    styledText.setSpan(new ForegroundColorSpan(emphasisColor), start, start + emphasisText.length(), 33);
                                    fromIndex = start + emphasisText.length();
                                }
                            }
                        }

                        String positiveText = activity.getString(R.string.connect_first_success_notice_ok);
                        FragmentAction function0 = new FragmentAction(fragment, (byte) 2);
                        // The single-button notice is stored so that the FALSE path can dismiss it
                        // and the TRUE path can skip a duplicate.
                        fragment.wifiPromptLauncher = FileBrowserHelper.showSingleButtonDialog(
                                activity, styledText, positiveText, function0);
                    }
                }
                return unit;
            default:
                DashcamConnectInfo connectInfo = (DashcamConnectInfo) param1;

                // The card is drawn from the view model's current connectInfoView value, not from
                // param1.
                DashcamConnectInfo currentInfo = (DashcamConnectInfo) ((ConnectManagerViewModel) fragment.getViewModel()).connectInfoView.getValue();

                boolean connectPending;
                // connectPending is true when there is no info or its SSID is empty; it hides
                // groupDeviceInfo with GONE (8) and otherwise shows it with VISIBLE (0).
                if (currentInfo == null || currentInfo.getSsid().length() == 0) {
                    connectPending = true;
                } else {
                    connectPending = false;
                }
                ((ConnectManagerBinding) fragment.getBinding()).groupDeviceInfo.setVisibility(connectPending ? 8 : 0);

                int connectStatus = currentInfo != null ? currentInfo.getConnectStatus() : 0;
                // Status 1 maps to the success string and color, 2 maps to fail, and anything
                // else, including the 0 used when info is null, maps to none.
                int resStatusText = connectStatus == 1 ? R.string.connect_status_success : connectStatus == 2 ? R.string.connect_status_fail : R.string.connect_status_none;

                ((ConnectManagerBinding) fragment.getBinding()).tvConnectStatus.setText(resStatusText);

                int resStatusColor = connectStatus == 1 ? R.color.connect_status_success : connectStatus == 2 ? R.color.connect_status_fail : R.color.connect_status_none;

                int statusColor = fragment.requireContext().getColor(resStatusColor);

                Drawable background = ((ConnectManagerBinding) fragment.getBinding()).viewStatusIndicator.getBackground();

                if (background != null) {
                    // mutate() gives this view its own drawable state, so the tint does not spread
                    // to other views that share the same background; with no background, the color
                    // is set directly.
                    background.mutate().setTint(statusColor);
                } else {
                    ((ConnectManagerBinding) fragment.getBinding()).viewStatusIndicator.setBackgroundColor(statusColor);
                }

                // Hidden fields use INVISIBLE (4) with a single space, so they keep their layout
                // space; the time shows only for a positive timestamp, formatted as yyyy-MM-dd
                // HH:mm.
                if (!connectPending) {
                    ((ConnectManagerBinding) fragment.getBinding()).tvSsid.setVisibility(0);
                    ((ConnectManagerBinding) fragment.getBinding()).tvSsid.setText(currentInfo.getSsid());
                    long connectTime = currentInfo.getLatestConnectTime();
                    if (connectTime > 0L) {
                        ((ConnectManagerBinding) fragment.getBinding()).tvConnectTime.setVisibility(0);
                        CharSequence date = DateFormat.format("yyyy-MM-dd HH:mm", new Date(connectTime));
                        ((ConnectManagerBinding) fragment.getBinding()).tvConnectTime.setText(date);
                    } else {
                        ((ConnectManagerBinding) fragment.getBinding()).tvConnectTime.setVisibility(4);
                        ((ConnectManagerBinding) fragment.getBinding()).tvConnectTime.setText(" ");
                    }
                } else {
                    ((ConnectManagerBinding) fragment.getBinding()).tvSsid.setVisibility(4);
                    ((ConnectManagerBinding) fragment.getBinding()).tvSsid.setText(" ");
                    ((ConnectManagerBinding) fragment.getBinding()).tvConnectTime.setVisibility(4);
                    ((ConnectManagerBinding) fragment.getBinding()).tvConnectTime.setText(" ");
                }

                // The action button offers adding a device when nothing is known, entering it when
                // status is 1, and connecting to it for any other status.
                if (connectPending) {
                    ((ConnectManagerBinding) this.fragment.getBinding()).tvDeviceAction.setText(R.string.button_add_device);
                    ((ConnectManagerBinding) this.fragment.getBinding()).ivDeviceAction.setImageResource(com.lornenex.ucam.feature.connect.R.mipmap.ic_add);
                    return unit;
                }

                if (connectStatus == 1) {
                    ((ConnectManagerBinding) fragment.getBinding()).tvDeviceAction.setText(R.string.button_enter_device);
                    ((ConnectManagerBinding) fragment.getBinding()).ivDeviceAction.setImageResource(com.lornenex.ucam.feature.connect.R.mipmap.ic_device_small);
                    return unit;
                }

                ((ConnectManagerBinding) fragment.getBinding()).tvDeviceAction.setText(R.string.button_connect_device);
                ((ConnectManagerBinding) fragment.getBinding()).ivDeviceAction.setImageResource(com.lornenex.ucam.feature.connect.R.mipmap.ic_device_wifi);
                return unit;
        }
    }
}
