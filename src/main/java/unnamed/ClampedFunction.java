/*
 * Wraps a ClampSpec as a one-argument double function; the kind byte picks whether the spec's
 * min..max range clamps the function's output or the input.
 */
package unnamed;

public final class ClampedFunction implements mz0 {
    public final ClampSpec spec;
    public final byte kind;

    public ClampedFunction(ClampSpec spec, byte kind) {
        this.kind = kind;
        this.spec = spec;
    }

    @Override
    public final double b(double x) {
        switch (this.kind) {
            case 0:
                return MathUtil.clampDouble(this.spec.function.b(x), this.spec.min, this.spec.max);
            default:
                // Any kind other than 0 clamps x first: with min 0 and max 1, input 3 becomes 1
                // before outerFunction runs.
                return this.spec.outerFunction.b(MathUtil.clampDouble(x, this.spec.min, this.spec.max));
        }
    }
}
