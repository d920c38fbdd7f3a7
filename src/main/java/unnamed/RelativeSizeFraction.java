/*
 * A Material CornerSize that scales the corner with the shape, as fraction times the shorter side
 * of the bounds. For example, 0.5 on a 200 by 80 rect gives 40.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class RelativeSizeFraction implements CornerSize {
    public final float fraction;

    public RelativeSizeFraction(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public final float getCornerSize(RectF rect) {
        return Math.min(rect.width(), rect.height()) * this.fraction;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof RelativeSizeFraction)) {
            return false;
        }
        else {
            RelativeSizeFraction that = (RelativeSizeFraction) other;
            // Equality and the hash both rest on the fraction alone.
            return this.fraction == that.fraction;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The percentage is truncated to an int, so 0.255 is passed to appendIntAndString as 25
        // with a percent sign.
        return LogFormatter2.appendIntAndString((int) (this.fraction * 100.0F), "%", builder);
    }
}
