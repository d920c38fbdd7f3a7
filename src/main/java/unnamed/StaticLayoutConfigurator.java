package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Copies a TextView's settings onto a StaticLayout.Builder.
 */
public abstract class StaticLayoutConfigurator {
    public abstract void applyTextDirection(StaticLayout.Builder builder, TextView view);

    public abstract boolean supportsScroll(TextView view);
}
