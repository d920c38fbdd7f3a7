/*
 * Three-argument callback from a clip range control into PlayerOnlineClipActivity, with kind
 * choosing one of two behaviours. Kind 0 writes the new start and end into the view model's
 * ClipEditState and refreshes the duration label and action buttons. Any other kind stores only
 * the boolean flag as rangeChanging and refreshes the segment button and the label. Both return
 * Unit.
 */
package unnamed;

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;

public final class ClipRangeCallback implements CombineTransform {
    public final byte kind;

    public final PlayerOnlineClipActivity activity;

    public ClipRangeCallback(PlayerOnlineClipActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object start, Object end, Object flag) {
        byte kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PlayerOnlineClipActivity clipActivity = this.activity;
        // Only kind 0 has a case; every other kind falls through to the flag-only update after the
        // switch.
        switch(kind) {
            case 0: {
                // Arguments arrive boxed: start and end must be Long and flag a Boolean, or the
                // cast throws ClassCastException.
                long startMs = (long)(((Long)start));
                long endMs = (long)(((Long)end));
                ((Boolean)flag).getClass();
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                ((ClipEditState)clipActivity.getViewModel()).rangeStart = startMs;
                ((ClipEditState)clipActivity.getViewModel()).rangeEnd = endMs;
                clipActivity.updateDurationLabel();
                clipActivity.refreshActionButtons();
                return unit;
            }
        }

        ((Long)start).getClass();
        ((Long)end).getClass();
        boolean changing = ((Boolean)flag).booleanValue();
        int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
        ((ClipEditState)clipActivity.getViewModel()).rangeChanging = changing;
        clipActivity.updateSegmentActionButton();
        clipActivity.updateDurationLabel();
        return unit;
    }
}
