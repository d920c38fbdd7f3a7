/*
 * Immutable holder for a single AbstractComposeView, set at construction.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

public final class ComposeViewHolder {
    public final AbstractComposeView composeView;

    public ComposeViewHolder(AbstractComposeView composeView) {
        this.composeView = composeView;
    }
}
