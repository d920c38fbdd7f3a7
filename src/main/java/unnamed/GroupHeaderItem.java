/*
 * A date-group header row in the file list, keyed by its date key and typed as HEADER.
 */
package unnamed;

/** The header of one date group: its title, whether "select all" shows, its date key and whether all its files are selected. */
public final class GroupHeaderItem extends FileListItem {
    public final String title;
    public final boolean selectAllVisible;
    public final String dateKey;
    public final String date;
    public final boolean allSelected;

    public GroupHeaderItem(String title, boolean selectAllVisible, String dateKey, boolean allSelected) {
        this.title = title;
        this.selectAllVisible = selectAllVisible;
        this.dateKey = dateKey;
        // date mirrors title, not dateKey.
        this.date = title;
        this.allSelected = allSelected;
    }

    @Override
    public String getKey() {
        // A header with date key d gets "header_" + d, so two headers share a key only when their
        // date keys match.
        return "header_" + dateKey;
    }

    @Override
    public FileListItemType getType() {
        return FileListItemType.HEADER;
    }

    @Override
    public boolean equals(Object o) {
        // date is not compared because it always equals title.
        if (!(o instanceof GroupHeaderItem)) return false;
        GroupHeaderItem h = (GroupHeaderItem) o;
        return title.equals(h.title) && selectAllVisible == h.selectAllVisible && dateKey.equals(h.dateKey)
                && allSelected == h.allSelected;
    }

    @Override
    public int hashCode() {
        // Uses only dateKey, which equal headers share; headers differing only in title or
        // selection hash alike but are not equal.
        return dateKey.hashCode();
    }
}
