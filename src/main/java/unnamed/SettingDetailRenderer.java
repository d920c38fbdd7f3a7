/*
 * Maps one value into a change on the settings detail screen, with the branch picked by the kind
 * byte given at construction. Kind 0 puts a string into the header title. Kind 1 rebuilds the rows
 * container from a list of setting items. Any other kind shows a short toast for a string resource
 * id. Every branch goes through the host fragment's binding, context or resources, and returns
 * Unit.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenex.core.widget.MarqueeTextView;
import com.lornenex.ucam.feature.settings.R;

import java.util.List;

public final class SettingDetailRenderer implements Mapper {

    public final byte kind;
    public final SettingDetailFragment host;

    public SettingDetailRenderer(SettingDetailFragment host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object map(Object p0) {
        // One class serves several mappings; each instance keeps to the single branch fixed by
        // kind.
        switch (this.kind) {
            case 0: {
                String title = (String) p0;
                ((MarqueeTextView) ((FrSettingDetail) this.host.getBinding()).header.tv_title).setText(title);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                List groups = (List) p0;
                ViewGroup rows = ((FrSettingDetail) this.host.getBinding()).rows;
                // Clearing first means each new list replaces the old rows instead of being
                // appended after them.
                rows.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this.host.requireContext());
                Iterable items = (Iterable) groups;
                int nextIndex = 0;
                for (Object element : items) {
                    int index = nextIndex;
                    int i = nextIndex + 1;
                    // The index can only go negative if the counter overflows int, and that case
                    // is reported through CollectionUtils.
                    if (index < 0) {
                        CollectionUtils.throwIndexOverflow();
                    }
                    int position = index;
                    SettingItem item = (SettingItem) element;
                    // Type 7 entries are rendered as tips rather than selectable rows
                    if (item.type == 7) {
                        View tipView = inflater.inflate(R.layout.item_setting_tip, rows, false);
                        TextView viewById = tipView.findViewById(R.id.tv_tip_body);
                        String str = item.description;
                        // A tip with no description shows empty text rather than null.
                        viewById.setText(str != null ? str : "");
                        rows.addView(tipView);
                    } else {
                        View rowView = inflater.inflate(R.layout.item_setting_row, rows, false);
                        ((TextView) rowView.findViewById(R.id.tv_name)).setText(item.title);
                        TextView tvValue = rowView.findViewById(R.id.tv_value);
                        ImageView ivArrow = rowView.findViewById(R.id.iv_arrow);
                        ImageView ivSelected = rowView.findViewById(R.id.iv_selected);
                        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so value and arrow are
                        // always hidden and the check mark shows only on the selected item.
                        tvValue.setVisibility(8);
                        ivArrow.setVisibility(8);
                        ivSelected.setVisibility(item.selected ? 0 : 8);
                        // Each row gets its own listener carrying its item and the host.
                        rowView.setOnClickListener(new ActionClickListener(item, this.host, (byte) 11));
                        rows.addView(rowView);
                        // A divider only separates two consecutive rows
                        SettingItem settingItem = (SettingItem) CollectionUtils.getOrNull(position + 1, groups);
                        if (settingItem != null && settingItem.type != 7) {
                            View dividerView = inflater.inflate(R.layout.item_setting_divider, rows, false);
                            rows.addView(dividerView);
                        }
                    }
                    nextIndex = i;
                }
                // The logged count is the whole list size, tips included.
                LogFormatter2.logCount(groups.size(), 3, "render count=", "SettingDetailFragment");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Integer titleRes = (Integer) p0;
                // A null resource id shows no toast.
                if (titleRes != null) {
                    AppUtils2.showShortToast(this.host.getString(titleRes.intValue()));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
