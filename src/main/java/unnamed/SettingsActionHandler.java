/*
 * Reacts to values sent to a settings screen, choosing its behaviour by the action byte. Action 0
 * rebuilds the whole menu inside the binding's container from a list of SettingItem. Action 1
 * finds a switch row by its key tag and applies a SwitchPatch to it. Action 2 shows a toast.
 * Action 3, action 4 and any other value open the format, factory reset or sync date confirm
 * dialogs, then set the view model flag that was read back to false. Each branch returns
 * kotlin.Unit.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.lornenex.ucam.feature.settings.R;

import java.util.List;

public final class SettingsActionHandler implements Mapper {

    /**
     * Chooses the branch in map: 0 renders the menu, 1 patches a switch, 2 shows a toast, 3 shows
     * the format dialog, 4 the reset dialog, and any other value the sync date dialog.
     */
    public final byte action;

    public final SetManagerFragment fragment;

    public SettingsActionHandler(SetManagerFragment setManagerFragment, byte b) {
        this.action = b;
        this.fragment = setManagerFragment;
    }

    /**
     * The type of obj depends on action: a List of SettingItem for 0, a SwitchPatch for 1, an
     * Integer string resource id for 2, and a Boolean for the rest; any other type fails the cast
     * with ClassCastException.
     */
    @Override
    public final Object map(Object obj) {
        switch (this.action) {
            case 0:
                List<SettingItem> items = (List) obj;
                SetManagerFragment setManagerFragment = this.fragment;
                ViewGroup parent = ((SettingsBinding) setManagerFragment.getBinding()).container;
                // Clearing the container first makes each call rebuild the whole menu instead of
                // adding to the previous rows.
                parent.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(setManagerFragment.requireContext());
                int i = 0; // position of the current item in the list
                for (SettingItem item : items) {
                    int nextIndex = i + 1;
                    // The index turns negative only if the counter wraps after overflow, and the
                    // branch then throws instead of rendering.
                    if (i < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }
                    SettingItem entry = (SettingItem) item;
                    int type = entry.type;
                    String name = entry.title;
                    // Type 1 becomes a group header and type 7 a tip block; every other type
                    // becomes a row, where type 4 shows a switch and type 2 shows an arrow.
                    if (type == 1) {
                        View groupView = inflater.inflate(R.layout.item_setting_group, (ViewGroup) parent, false);
                        ((TextView) groupView.findViewById(R.id.tv_group)).setText(name);
                        parent.addView(groupView);
                    } else if (type == 7) {
                        View tipView = inflater.inflate(R.layout.item_setting_tip, (ViewGroup) parent, false);
                        TextView tipBody = (TextView) tipView.findViewById(R.id.tv_tip_body);
                        String tipText = entry.tip;
                        // A null tip is shown as an empty string.
                        tipBody.setText(tipText != null ? tipText : "");
                        parent.addView(tipView);
                    } else {
                        View rowView = inflater.inflate(R.layout.item_setting_row, (ViewGroup) parent, false);
                        ((TextView) rowView.findViewById(R.id.tv_name)).setText(name);
                        TextView tvValue = (TextView) rowView.findViewById(R.id.tv_value);
                        ImageView ivArrow = (ImageView) rowView.findViewById(R.id.iv_arrow);
                        ImageView ivSelected = (ImageView) rowView.findViewById(R.id.iv_selected);
                        MaterialSwitch itemSwitch = (MaterialSwitch) rowView.findViewById(R.id.switch_item);
                        // The selected icon is hidden on every row; 8 and 0 are View.GONE and
                        // View.VISIBLE.
                        ivSelected.setVisibility(8);
                        if (type == 4) {
                            tvValue.setVisibility(8);
                            ivArrow.setVisibility(8);
                            itemSwitch.setVisibility(0);
                            // The key tag lets action 1 find this row by cmd, and the item stored
                            // under R.id.switch_item lets it rebuild the listener with an updated
                            // copy.
                            rowView.setTag(entry.key);
                            rowView.setTag(R.id.switch_item, entry);
                            // The listener is removed before setChecked so that restoring the
                            // stored state does not fire a change callback, and it is attached
                            // again afterwards.
                            itemSwitch.setOnCheckedChangeListener(null);
                            itemSwitch.setChecked(entry.checked);
                            itemSwitch.setOnCheckedChangeListener(new SwitchItemCheckedListener(rowView, entry, setManagerFragment));
                        } else {
                            itemSwitch.setVisibility(8);
                            tvValue.setVisibility(0);
                            String valueText = entry.value;
                            tvValue.setText(valueText != null ? valueText : "");
                            // Only type 2 shows the arrow; other non-switch rows show just the
                            // value text, with null shown as empty.
                            ivArrow.setVisibility(type == 2 ? 0 : 8);
                            rowView.setOnClickListener(new ActionClickListener(setManagerFragment, entry, (byte) 10));
                        }
                        parent.addView(rowView);
                        // getOrNull gives null past the end, so the last row gets no divider, and
                        // no divider is added before a header or tip. For example, types 1, 0, 0,
                        // 7 produce header, row, divider, row, tip.
                        SettingItem nextItem = (SettingItem) CollectionUtils.getOrNull(nextIndex, items);
                        if (nextItem != null) {
                            int nextType = nextItem.type;
                            if (nextType != 1 && nextType != 7) {
                                View dividerView = inflater.inflate(R.layout.item_setting_divider, (ViewGroup) parent, false);
                                parent.addView(dividerView);
                            }
                        }
                    }
                    i = nextIndex;
                }
                LogFormatter2.logCount(items.size(), 3, "renderMenu count=", "SetManagerFragment");
                return kotlin.Unit.INSTANCE;
            case 1:
                SwitchPatch switchPatch = (SwitchPatch) obj;
                SetManagerFragment setManagerFragment2 = this.fragment;
                // A null patch changes nothing, and menuKey is left as it is.
                if (switchPatch != null) {
                    String cmd = switchPatch.cmd;
                    boolean selected = switchPatch.isSelected;
                    ViewGroup list = ((SettingsBinding) setManagerFragment2.getBinding()).container;
                    int index = 0;
                    boolean found = false;
                    SettingItem current = null;
                    // Only the container's direct children are scanned, and the loop stops at the
                    // first whose tag equals cmd and that contains a switch; in this code only
                    // type 4 rows get a key tag.
                    for (int childCount = list.getChildCount(); index < childCount; ) {
                        View view = list.getChildAt(index);
                        if (Checks.areEqual(view.getTag(), cmd)) {
                            MaterialSwitch sw = (MaterialSwitch) view.findViewById(R.id.switch_item);
                            if (sw != null) {
                                // The stored item is used only if it is a SettingItem; otherwise
                                // the switch still shows the new state but no listener is attached
                                // again.
                                current = view.getTag(R.id.switch_item) instanceof SettingItem ? (SettingItem) view.getTag(R.id.switch_item) : null;
                                sw.setOnCheckedChangeListener(null);
                                sw.setChecked(selected);
                                if (current != null) {
                                    // A copy with the new checked value is stored so that a later
                                    // patch and the new listener start from the current state.
                                    SettingItem updated = SettingItem.withChecked(current, selected);
                                    view.setTag(R.id.switch_item, updated);
                                    sw.setOnCheckedChangeListener(new SwitchItemCheckedListener(view, updated, setManagerFragment2));
                                }
                                found = true;
                                Logger2.log(3, "SetManagerFragment", "switchPatch cmd=" + cmd + " selected=" + selected);
                                break;
                            }
                        }
                        index++;
                    }
                    // A miss is only logged; after either outcome the view model's menuKey is set
                    // to null.
                    if (!found) {
                        StringFormat.logConcat(3, "switchPatch miss cmd=", cmd, "SetManagerFragment");
                    }
                    ((SettingManagerViewModel) setManagerFragment2.getViewModel()).menuKey.setValue(null);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Integer it = (Integer) obj;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                SetManagerFragment setManagerFragment3 = this.fragment;
                // A null resource id shows no toast.
                if (it != null) {
                    AppUtils2.showShortToast(setManagerFragment3.getString(it.intValue()));
                }
                return unit;
            case 3:
                // areEqual against TRUE treats both null and false as no dialog.
                boolean shouldShow = Checks.areEqual((Boolean) obj, Boolean.TRUE);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                SetManagerFragment setManagerFragment4 = this.fragment;
                // After the dialog is requested the flag is set back to false, so it does not stay
                // true; this happens even when the activity is null and no dialog is shown.
                if (shouldShow) {
                    FragmentActivity activity = setManagerFragment4.getActivity();
                    if (activity != null) {
                        String title = setManagerFragment4.getString(com.lornenex.ucam.ui.R.string.setting_format_sdcard_title);
                        String message = setManagerFragment4.getString(com.lornenex.ucam.ui.R.string.setting_format_sdcard_hint);
                        // The same byte is passed to both ConfirmActionCallback and
                        // ActionSupplier: 2 here, 1 for factory reset and 0 for sync date.
                        FileBrowserHelper.showConfirmDialog(activity, title, message, new ConfirmActionCallback(setManagerFragment4, (byte) 2), new ActionSupplier((byte) 2));
                    }
                    ((SettingManagerViewModel) setManagerFragment4.getViewModel())._showFormatDialog.setValue(Boolean.FALSE);
                }
                return unit2;
            case 4:
                boolean showResetDialog = Checks.areEqual((Boolean) obj, Boolean.TRUE);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                SetManagerFragment setManagerFragment5 = this.fragment;
                if (showResetDialog) {
                    FragmentActivity activity2 = setManagerFragment5.getActivity();
                    if (activity2 != null) {
                        String title2 = setManagerFragment5.getString(com.lornenex.ucam.ui.R.string.setting_reset_factory_title);
                        // The reset flag is cleared after the dialog request, as in the format
                        // branch.
                        String message2 = setManagerFragment5.getString(com.lornenex.ucam.ui.R.string.setting_rest_factory_hint);
                        FileBrowserHelper.showConfirmDialog(activity2, title2, message2, new ConfirmActionCallback(setManagerFragment5, (byte) 1), new ActionSupplier((byte) 1));
                    }
                    ((SettingManagerViewModel) setManagerFragment5.getViewModel())._showResetDialog.setValue(Boolean.FALSE);
                }
                return unit3;
            default:
                boolean showSyncDialog = Checks.areEqual((Boolean) obj, Boolean.TRUE);
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
                SetManagerFragment setManagerFragment6 = this.fragment;
                if (showSyncDialog) {
                    FragmentActivity activity3 = setManagerFragment6.getActivity();
                    if (activity3 != null) {
                        String title3 = setManagerFragment6.getString(com.lornenex.ucam.ui.R.string.setting_sync_date_title);
                        // The sync date branch follows the same pattern and clears
                        // _showSyncDateDialog afterwards.
                        String message3 = setManagerFragment6.getString(com.lornenex.ucam.ui.R.string.setting_sync_date_hint);
                        FileBrowserHelper.showConfirmDialog(activity3, title3, message3, new ConfirmActionCallback(setManagerFragment6, (byte) 0), new ActionSupplier((byte) 0));
                    }
                    ((SettingManagerViewModel) setManagerFragment6.getViewModel())._showSyncDateDialog.setValue(Boolean.FALSE);
                }
                return unit4;
        }
    }
}
