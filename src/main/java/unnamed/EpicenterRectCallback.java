/*
 * Supplies a fixed Rect as a transition's epicenter. Mode 0 returns the rect as it is; any other
 * mode returns null while the rect is empty and the rect otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final Rect rect;
    /**
     * Mode byte set by the caller; only 0 is handled apart from the rest.
     */
    public final byte types;

    public EpicenterRectCallback(Rect rect, byte b) {
        this.types = b;
        this.rect = rect;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        switch (this.types) {
            case 0:
                return this.rect;
            default:
                if (this.rect.isEmpty()) {
                    return null;
                }
                return this.rect;
        }
    }
}
