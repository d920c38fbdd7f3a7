package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds nothing to RecyclerView.ViewHolder and only passes the item view to its constructor.
 */
public final class ViewTargetHolder extends RecyclerView.ViewHolder {
    public ViewTargetHolder(View itemView) {
        super(itemView);
    }
}
