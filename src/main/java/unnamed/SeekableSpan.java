/*
 * Wraps a layout node that measures through its owner's position adjuster. o records the
 * constraints and takes the wrapped node from the owner's size modifier node. It stores the result
 * of positionAdjuster.e and returns itself. K computes a measurement with ji.c and passes it to
 * s.f before returning it.
 */
package unnamed;

import java.util.Objects;

public final class SeekableSpan extends zy2 {

    public final sp2 owner;

    public SeekableSpan(sp2 owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final int K(n52 intrinsicSize) {
        int measurement = ji.c(this, intrinsicSize);
        s.f(measurement, intrinsicSize);
        return measurement;
    }

    @Override
    public final iu3 o(long constraints) {
        I(constraints);
        new uc0(constraints);
        sp2 owner = this.owner;
        qp2 positionAdjuster = owner.a0;
        yk3 sizeModifierNode = owner.o;
        // requireNonNull makes a missing size modifier node or wrapped node fail here with
        // NullPointerException, before e is called.
        Objects.requireNonNull(sizeModifierNode);
        zy2 wrapped = sizeModifierNode.m0();
        Objects.requireNonNull(wrapped);
        g0(positionAdjuster.e(this, wrapped, constraints));
        return this;
    }
}
