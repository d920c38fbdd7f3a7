/*
 * Supplies a fixed rectangle as a transition's epicenter.
 */
package unnamed;

import android.graphics.Rect;
import androidx.transition.Transition;

public final class ClipRectProvider extends Transition.EpicenterCallback {
	public final byte mode;
	public final Rect rect;

	public ClipRectProvider(Rect rect, byte b) {
		super();
		this.mode = b;
		this.rect = rect;
	}

	@Override
	public final Rect onGetEpicenter(Transition transition) {
		switch (this.mode) {
			case 0:
				return this.rect;
			// Non-zero modes report no epicenter for an empty rectangle instead of returning it.
			default:
				if (this.rect.isEmpty()) {
					return null;
				}
				return this.rect;
		}
	}
}
