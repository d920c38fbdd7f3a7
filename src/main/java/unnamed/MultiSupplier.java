/*
 * Acts as a no-argument supplier whose e() switches on the kind byte given at construction. It
 * treats the stored receiver as a different type for each kind and builds or fetches a value from
 * it. Kind 3 builds a new lk5 around the receiver's substitution, and kind 4 builds a new
 * BaseInputConnection on the receiver's field a. Any kind above 5 returns the value held by field
 * l as a List. A kind that does not match the receiver's type throws ClassCastException.
 */
package unnamed;

import android.view.inputmethod.BaseInputConnection;

import java.util.List;

public final class MultiSupplier extends gp2 implements zs1 {

    public final byte kind;
    public final Object receiver;

    public MultiSupplier(Object receiver, byte kind) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override // unnamed.zs1
    public final Object e() {
        byte b = this.kind;
        Object obj = this.receiver;
        switch (b) {
            case 0:
                return (bb3) ((sn4) obj).b.a(ap2.a);
            case 1:
                return p66.K(((l35) obj).a);
            case 2:
                c75 holder = (c75) obj;
                return holder.i(ie2.D(holder.b, null, 3));
            case 3:
                jk5 substitution = ((lk5) obj).a;
                return new lk5(substitution);
            case 4:
                // The false argument tells BaseInputConnection the target is not a full editor.
                return new BaseInputConnection(((mb5) obj).a, false);
            case 5:
                // The receiver's toString text is the only argument of the error built for this
                // case.
                String[] arguments = {((kk4) obj).toString()};
                return w81.c(v81.CANNOT_COMPUTE_ERASED_BOUND, arguments);
            default:
                return (List) ((qn5) obj).l.getValue();
        }
    }
}
