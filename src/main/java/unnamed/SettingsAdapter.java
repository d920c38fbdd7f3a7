/*
 * Drives two kinds of settings list from one differ-backed adapter class. The Mapper constructor
 * sets kind 0 for about rows, and the LanguageSelectHandler constructor sets kind 1 for language
 * rows. kind is fixed at construction and selects the diff config, the layout inflated in
 * onCreateViewHolder and the branch taken in onBindViewHolder. Row clicks go to an
 * ActionClickListener that receives this adapter, the row item and a byte matching the kind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter4.BaseDifferAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
public final class SettingsAdapter extends BaseDifferAdapter {
    /**
     * The two diff configs differ only in the byte passed to AdapterConfig, and each constructor
     * hands its matching config to the superclass.
     */
    public static final AdapterConfig ABOUT_DIFF = new AdapterConfig((byte) 0);
    public static final AdapterConfig LANGUAGE_DIFF = new AdapterConfig((byte) 1);
    public final byte kind;
    public final Object listener;

    public SettingsAdapter(Mapper onItemClick) {
        super(ABOUT_DIFF);
        this.kind = 0;
        this.listener = onItemClick;
    }

    public SettingsAdapter(LanguageSelectHandler listener) {
        super(LANGUAGE_DIFF);
        this.kind = 1;
        this.listener = listener;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        switch (kind) {
            case 0:
                // Both branches inflate into viewGroup through QuickViewHolder, and the getClass
                // calls fail fast on a null context or parent.
                context.getClass();
                viewGroup.getClass();
                return new QuickViewHolder(com.lornenex.ucam.feature.about.R.layout.item_about_row, viewGroup);
            default:
                context.getClass();
                viewGroup.getClass();
                return new QuickViewHolder(com.lornenex.ucam.feature.about.R.layout.item_app_language_row, viewGroup);
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i, Object item) {
        switch (kind) {
            case 0:
                QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
                AboutRow aboutRow = (AboutRow) item;
                quickViewHolder.getClass();
                if (aboutRow != null) {
                    View findViewById;
                    boolean visibility;
                    Task action = aboutRow.action;
                    Integer iconRes = aboutRow.iconRes;
                    String value = aboutRow.value;
                    ((TextView) quickViewHolder.getView(com.lornenex.ucam.feature.about.R.id.tv_title)).setText(aboutRow.title);
                    TextView textView = (TextView) quickViewHolder.getView(com.lornenex.ucam.feature.about.R.id.tv_value);
                    // The visibility values 0 and 8 are View.VISIBLE and View.GONE. A null value
                    // hides tv_value and also clears its text, so no earlier row's text remains.
                    visibility = value != null;
                    textView.setVisibility(visibility ? 0 : 8);
                    textView.setText(value == null ? "" : value);
                    // visibility is reused here for the icon, and the padding below reads it: rows
                    // without an icon get dp_10 of start padding, and rows with one get none.
                    visibility = iconRes != null;
                    ImageView imageView = (ImageView) quickViewHolder.getView(com.lornenex.ucam.feature.about.R.id.iv_icon);
                    imageView.setVisibility(visibility ? 0 : 8);
                    if (iconRes != null) {
                        imageView.setImageResource(iconRes.intValue());
                    }
                    LinearLayout linearLayout = (LinearLayout) quickViewHolder.getView(com.lornenex.ucam.feature.about.R.id.row_content);
                    int paddingStart;
                    if (visibility) {
                        paddingStart = 0;
                    } else {
                        paddingStart = linearLayout.getResources().getDimensionPixelSize(com.lornenex.core.R.dimen.dp_10);
                    }
                    linearLayout.setPaddingRelative(paddingStart, linearLayout.getPaddingTop(), linearLayout.getPaddingEnd(), linearLayout.getPaddingBottom());
                    quickViewHolder.getView(com.lornenex.ucam.feature.about.R.id.iv_chevron).setVisibility(action != null ? 0 : 8);
                    findViewById = quickViewHolder.getView(com.lornenex.ucam.feature.about.R.id.divider);
                    // The divider shows on every row except the last; for example, with 5 items,
                    // positions 0 to 3 show it and position 4 hides it.
                    findViewById.setVisibility(i < getItemCount() - 1 ? 0 : 8);
                    // Rows without an action must also clear the listener and states, because a
                    // recycled row may still carry the ones set for an earlier row that had an
                    // action.
                    if (action != null) {
                        linearLayout.setClickable(true);
                        linearLayout.setFocusable(true);
                        linearLayout.setEnabled(true);
                        linearLayout.setOnClickListener(new ActionClickListener(this, aboutRow, (byte) 0));
                    } else {
                        linearLayout.setOnClickListener(null);
                        linearLayout.setClickable(false);
                        linearLayout.setFocusable(false);
                        linearLayout.setEnabled(false);
                    }
                    // itemView is made non-clickable so that taps reach only row_content's
                    // listener.
                    quickViewHolder.itemView.setClickable(false);
                    quickViewHolder.itemView.setOnClickListener(null);
                    return;
                }
                return;
            default:
                QuickViewHolder languageHolder = (QuickViewHolder) viewHolder;
                LanguageRow languageRow = (LanguageRow) item;
                languageHolder.getClass();
                if (languageRow != null) {
                    // Layout direction 0 is View.LAYOUT_DIRECTION_LTR, so language rows lay out
                    // left to right whatever the current locale.
                    languageHolder.itemView.setLayoutDirection(0);
                    languageHolder.setText(com.lornenex.ucam.feature.about.R.id.tv_title, languageRow.title);
                    // Only the row marked selected shows iv_selected, and the divider follows the
                    // same last-row rule as about rows.
                    languageHolder.getView(com.lornenex.ucam.feature.about.R.id.iv_selected).setVisibility(languageRow.selected ? 0 : 8);
                    languageHolder.getView(com.lornenex.ucam.feature.about.R.id.divider).setVisibility(i < getItemCount() - 1 ? 0 : 8);
                    // Unlike about rows, every language row gets a click listener, tagged with
                    // byte 1.
                    languageHolder.getView(com.lornenex.ucam.feature.about.R.id.row_content).setOnClickListener(new ActionClickListener(this, languageRow, (byte) 1));
                    return;
                }
                return;
        }
    }
}
