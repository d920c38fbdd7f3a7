package unnamed;

import android.graphics.Rect;

public final class ClipRectProvider extends PlayerMediaUtils {
	public final byte mode;
	public final Rect rect;

	public ClipRectProvider(Rect rect, byte b) {
		super();
		this.mode = b;
		this.rect = rect;
	}

	@Override
	public final Rect getFocusBounds() {
		// Mode 0 returns the rectangle even when empty; other modes return null for an empty
		// rectangle.
		switch (this.mode) {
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
