/*
 * Quintic easing: type 0 gives n^5, a slow start, and any other type gives (n-1)^5+1, a slow end.
 * At 0.5 these are 0.03125 and 0.96875, and both map 0 to 0 and 1 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseInterpolator implements Interpolator
{
    public final byte type;

    public QuinticEaseInterpolator(final byte type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(final float n) {
        switch (this.type) {
            default: {
                final float n2 = n - 1.0f;
                return n2 * n2 * n2 * n2 * n2 + 1.0f;
            }
            case 0: {
                return n * n * n * n * n;
            }
        }
    }
}
