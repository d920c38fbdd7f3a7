/*
 * Holds one option row of a player control view: main text, sub text and icon, with clicks sent to
 * a ClickDispatcher. The holder passes itself to that dispatcher.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.R;

public final class OptionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView mainText;
    public final ImageView iconView;
    public final TextView subText;
    public final PlayerControlView playerView;

    public OptionViewHolder(PlayerControlView playerControlView, View view) {
        super(view);
        this.playerView = playerControlView;
        // Below API 26 the row is made focusable explicitly.
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }
        // Each lookup expects the row layout to contain that id; otherwise the field is null.
        this.mainText = (TextView) view.findViewById(R.id.exo_main_text);
        this.subText = (TextView) view.findViewById(R.id.exo_sub_text);
        this.iconView = (ImageView) view.findViewById(R.id.exo_icon);
        view.setOnClickListener(new ClickDispatcher(this, (byte) 17));
    }
}
