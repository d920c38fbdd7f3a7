package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's RecyclerView scroll listeners (timelines, idle dispatch). */
public abstract class BaseScrollListener extends RecyclerView.OnScrollListener {
}
