/*
 * Acts as a two-argument function that forwards to ji.C with the stored p52 array and the second
 * argument's float value. The boolean passed is true for kind 0 and false for any other kind.
 */
package unnamed;

public final class ChainedInvoker extends gp2 implements pt1 {

    public final byte kind;
    public final p52[] transformers;

    public ChainedInvoker(p52[] transformers, byte kind) {
        super(2);
        this.kind = kind;
        this.transformers = transformers;
    }

    @Override // unnamed.pt1
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        p52[] transformers = this.transformers;
        switch (b) {
            case 0:
                // obj2 may be any Number and is narrowed with floatValue, so an Integer 3 arrives
                // as 3.0f.
                return ji.C((hu3) obj, true, transformers, ((Number) obj2).floatValue());
            default:
                return ji.C((hu3) obj, false, transformers, ((Number) obj2).floatValue());
        }
    }
}
