/*
 * Sets a StaticLayout.Builder's text direction from the TextView's heuristic and reports
 * scrollability from the view's horizontal scrolling.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionStrategy extends StaticLayoutConfigurator {
    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView view) {
        builder.setTextDirection(view.getTextDirectionHeuristic());
    }

    @Override
    public boolean supportsScroll(TextView view) {
        return view.isHorizontallyScrollable();
    }
}
