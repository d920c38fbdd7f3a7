/*
 * RecyclerView holder that finds a text view and a check view in an item layout from the media3 UI
 * resources.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.R;

public final class TextCheckViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final TextView textView;
   public final View checkBox;

   public TextCheckViewHolder(View itemView) {
      super(itemView);
      // Below API 26 the item view is made focusable explicitly; from API 26 on, it keeps the
      // focusability it was inflated with.
      if (Build.VERSION.SDK_INT < 26) {
         itemView.setFocusable(true);
      }

      this.textView = (TextView) itemView.findViewById(R.id.exo_text);
      this.checkBox = itemView.findViewById(R.id.exo_check);
   }
}
