/*
 * Descriptor holding an index f, three flags g, h and i, a second uo2 j and a link k to the
 * descriptor it derives from. k points to itself when there is none. a() follows these links to
 * the root, and w0 builds a fresh root copy under a new owner, name and index. i() gathers the
 * entry at index f from each member of the containing cv's i() collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class rn5 extends un5 implements bs3 {
    public final int f;
    public final boolean g;
    public final boolean h;
    public final boolean i;
    public final uo2 j;
    public final rn5 k;

    public rn5(cv owner, rn5 original, int f, dc annotations, zh3 name, uo2 type, boolean g, boolean h, boolean i, uo2 j, n05 source) {
        super(owner, annotations, name, type, source);
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        // A null original makes this descriptor its own root, which ends the recursion in a().
        this.k = original == null ? this : original;
    }

    public rn5 w0(ku1 owner, zh3 name, int index) {
        dc annotations = getAnnotations();
        uo2 type = getType();
        // The copy gets no original, so it is its own root. It takes x0() instead of the raw g,
        // and n05.Q as its source.
        return new rn5(owner, null, index, annotations, name, type, x0(), this.h, this.i, this.j, n05.Q);
    }

    @Override
    public final rn5 a() {
        rn5 original = this.k;
        // Recurses along k until a descriptor links to itself; for A built with original B, and B
        // built with none, A.a() returns B.
        return original == this ? this : original.a();
    }

    @Override
    public final boolean Q() {
        return false;
    }

    @Override
    public final cv h_4() {
        return (cv) super.h_4();
    }

    public final boolean x0() {
        // g counts only when the container's j() is not 2; with j() equal to 2 this returns false
        // even if g is set.
        return this.g && ((ev) h_4()).j() != 2;
    }

    @Override
    public final ec0 H() {
        return null;
    }

    @Override
    public final jr0 e() {
        return kr0.f;
    }

    @Override
    public final Object I(oj0 visitor, Object data) {
        return visitor.h(this, data);
    }

    @Override
    public final mj0 d(lk5 substitutor) {
        // When the substitution's a reports e() true, the substitution leaves this descriptor
        // unchanged, and it is returned as is.
        if (substitutor.a.e()) {
            return this;
        }
        k31.e();
        return null;
    }

    @Override
    public final Collection i() {
        Collection overridden = h_4().i();
        ArrayList list = new ArrayList<>(l50.h0(10, overridden));
        for (cv item : (Iterable<cv>) overridden) {
            // Every item must expose at least f + 1 entries in K(), each cast to rn5; for f = 1,
            // the second entry of each item is taken.
            list.add((rn5) item.K().get(this.f));
        }
        return list;
    }

    @Override
    public final mj0 v0_2() {
        return a();
    }

    @Override
    public final kj0 a_5() {
        return a();
    }
}
