/*
 * Reacts to a settings switch toggle by reporting the row's setting item to the view model as a
 * click; the new checked value itself is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.lornenex.ucam.feature.settings.R;

public final class SwitchItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final View rowView;
	public final SettingItem defaultItem;
	public final SetManagerFragment adapter;

	public SwitchItemCheckedListener(View rowView, SettingItem defaultItem, SetManagerFragment adapter) {
		this.rowView = rowView;
		this.defaultItem = defaultItem;
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
		compoundButton.getClass();
		Object tag = this.rowView.getTag(R.id.switch_item);
		// The item tagged on the row takes precedence; a missing tag, or one that is not a
		// SettingItem, falls back to the item given at construction.
		if (!(tag instanceof SettingItem)) {
			tag = null;
		}
		SettingItem item = (SettingItem) tag;
		if (item == null) {
			item = this.defaultItem;
		}
		((SettingManagerViewModel) this.adapter.getViewModel()).onItemClick(item);
	}
}
