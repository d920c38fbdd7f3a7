package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a map's car marker smoothly from where it is to a new frame. Jumps of more than one
 * segment are not animated.
 */
public final class MarkerAnimator {

    /** Where the animator puts the marker on each step. */
    public interface Target {
        void update(GeoCoordinate position, double bearing);
    }

    private GeoCoordinate current;
    private int segment;
    private ValueAnimator animator;

    /** Animates to frame over 300 ms, or places the marker there at once. */
    public void animate(TraceFrame frame, Target target) {
        cancel();
        GeoCoordinate from = current;
        current = frame.position;
        boolean far = from == null || Math.abs(frame.segment - segment) > 1;
        segment = frame.segment;
        if (far) {
            target.update(frame.position, frame.bearing);
            return;
        }
        final GeoCoordinate start = from;
        final GeoCoordinate end = frame.position;
        final double bearing = frame.bearing;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(300L);
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            target.update(new GeoCoordinate(start.latitude + (end.latitude - start.latitude) * f,
                    start.longitude + (end.longitude - start.longitude) * f), bearing);
        });
        animator = a;
        a.start();
    }

    /** The marker was placed at position without animation. */
    public void moveTo(GeoCoordinate position, int segment) {
        cancel();
        this.current = position;
        this.segment = segment;
    }

    public void snapTo(GeoCoordinate position, int segment) {
        moveTo(position, segment);
    }

    public void cancel() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
    }
}
