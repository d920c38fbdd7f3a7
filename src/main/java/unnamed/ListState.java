/*
 * Mutable holder for a RecyclerView with a visibility flag, position and start/end bounds.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ListState {
    public boolean visible;
    public int position;
    public int start;
    public RecyclerView recyclerView;
    public int end;
}
