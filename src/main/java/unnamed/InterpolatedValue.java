/*
 * Base for an animated value. Callers set a raw progress, and getInterpolatedProgress reports it
 * through the Interpolator, or unchanged when there is none. It also carries a fixed id and
 * duration, plus a base scale of 1 that subclasses may override.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class InterpolatedValue {
    public final long duration;
    public final Interpolator interpolator;
    public final int id;
    public float progress = 0.0f;

    public void setProgress(float value) {
        this.progress = value;
    }

    public float getBaseScale() {
        return 1.0f;
    }

    public long getDuration() {
        return this.duration;
    }

    public float getInterpolatedProgress() {
        float progress = this.progress;
        Interpolator interpolator = this.interpolator;
        // Example: with progress 0.5 and no interpolator the result is 0.5; with an interpolator,
        // its curve decides the value.
        return interpolator != null ? interpolator.getInterpolation(progress) : progress;
    }

    public int getId() {
        return this.id;
    }

    public InterpolatedValue(int id, Interpolator interpolator, long duration) {
        this.id = id;
        this.interpolator = interpolator;
        this.duration = duration;
    }
}
