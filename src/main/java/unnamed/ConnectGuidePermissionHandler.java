/*
 * Reacts to Boolean signals for a connection guide fragment. On TRUE it either finishes the
 * activity with a result, or resets a view-model flag and shows one of three location dialogs:
 * permission rationale, app settings or location service. Each dialog is stored in a field on the
 * fragment. A new dialog is built only when the stored one is null or not showing, so repeated
 * TRUE signals do not stack dialogs. Values other than TRUE, including null, do nothing.
 */
package unnamed;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps permission and location results to fragment actions (Mapper.map). The kind selects the branch, and every
 * branch returns the unit value.
 */
public final class ConnectGuidePermissionHandler implements Mapper {
    /**
     * 0 finishes the activity, 1 shows the rationale dialog and 2 the settings dialog; any other
     * value shows the location-service dialog.
     */
    public final byte kind;
    public final ConnectGuideFragment fragment;

    public ConnectGuidePermissionHandler(ConnectGuideFragment connectGuideFragment, byte kind) {
        this.kind = kind;
        this.fragment = connectGuideFragment;
    }

    @Override
    public final Object map(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        byte kind = this.kind;
        ConnectGuideFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                // areEqual treats null as not TRUE, so a null signal is ignored instead of failing
                // on unboxing.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    // Result code -1 is Activity.RESULT_OK, set before the activity finishes.
                    fragment.requireActivity().setResult(-1);
                    fragment.requireActivity().finish();
                }
                return unit;
            case 1:
                Boolean bool2 = (Boolean) obj;
                if (Intrinsics.areEqual(bool2, Boolean.TRUE)) {
                    ((ConnectGuideViewModel) fragment.getViewModel()).navigation.setValue(Boolean.FALSE);
                    Dialog dialog = fragment.settingsCallback;
                    // A rationale dialog still showing from an earlier signal is kept and only
                    // logged; a missing or closed one is replaced.
                    if (dialog != null && dialog.isShowing()) {
                        Logger2.log(3, "ConnectGuideFragment", "location permission rationale already showing");
                    } else {
                        FragmentActivity requireActivity = fragment.requireActivity();
                        requireActivity.getClass();
                        Logger2.log(3, "ConnectGuideFragment", "location permission rationale dialog");
                        fragment.settingsCallback = FileBrowserHelper.showLocationRationale(requireActivity, new FragmentActivityAction(fragment, requireActivity, (byte) 1), new ConnectGuideDialogAction(fragment, (byte) 0));
                    }
                }
                return unit;
            case 2:
                Boolean bool3 = (Boolean) obj;
                if (Intrinsics.areEqual(bool3, Boolean.TRUE)) {
                    ((ConnectGuideViewModel) fragment.getViewModel()).locationStatus.setValue(Boolean.FALSE);
                    Dialog dialog2 = fragment.exitCallback;
                    // Same guard as the rationale branch, applied to the field that stores the
                    // settings dialog.
                    if (dialog2 != null && dialog2.isShowing()) {
                        Logger2.log(3, "ConnectGuideFragment", "location permission app settings already showing");
                    } else {
                        Logger2.log(3, "ConnectGuideFragment", "location settings dialog");
                        FragmentActivity requireActivity2 = fragment.requireActivity();
                        requireActivity2.getClass();
                        fragment.exitCallback = FileBrowserHelper.showLocationSettings(requireActivity2, new ConnectGuideDialogAction(fragment, (byte) 1), new ConnectGuideDialogAction(fragment, (byte) 2));
                    }
                }
                return unit;
            default:
                Boolean bool4 = (Boolean) obj;
                if (Intrinsics.areEqual(bool4, Boolean.TRUE)) {
                    ((ConnectGuideViewModel) fragment.getViewModel()).locationDialog.setValue(Boolean.FALSE);
                    Dialog dialog3 = fragment.wifiCallback;
                    // Same guard again, for the field that stores the location-service dialog.
                    if (dialog3 != null && dialog3.isShowing()) {
                        Logger2.log(3, "ConnectGuideFragment", "location service dialog already showing");
                    } else {
                        FragmentActivity requireActivity3 = fragment.requireActivity();
                        requireActivity3.getClass();
                        Logger2.log(3, "ConnectGuideFragment", "location service disabled dialog");
                        fragment.wifiCallback = FileBrowserHelper.showLocationServiceDisabled(requireActivity3, new ActivityAction(requireActivity3, (byte) 5), new ConnectGuideDialogAction(fragment, (byte) 3));
                    }
                }
                return unit;
        }
    }
}
