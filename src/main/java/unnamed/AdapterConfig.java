/*
 * DiffUtil callback in which kind picks the item type. Item identity compares one stable key per
 * type, and content sameness uses equals.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/** Diff rules of SettingsAdapter: kind 0 compares about rows, kind 1 language rows, kind 3 download list rows, kind 5 file list rows. */
public final class AdapterConfig extends DiffUtil.ItemCallback<Object> {
    public final byte kind;

    public AdapterConfig(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (kind == 0) {
            return ((AboutRow) oldItem).id.equals(((AboutRow) newItem).id);
        }
        if (kind == 5) {
            return ((FileListItem) oldItem).getKey().equals(((FileListItem) newItem).getKey());
        }
        if (kind == 3) {
            return ((DownloadListItem) oldItem).getKey().equals(((DownloadListItem) newItem).getKey());
        }
        // Any kind other than 0, 3 or 5 is treated as language rows and compared by code.
        return ((LanguageRow) oldItem).code.equals(((LanguageRow) newItem).code);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // For about rows, equals does not compare click tasks. It only checks that both rows have
        // one or neither does, so a changed task alone does not mark a row as changed.
        return oldItem.equals(newItem);
    }
}
