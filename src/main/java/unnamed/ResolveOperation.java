/*
 * An Operation that writes a node from the Renderer's arguments into a slot of the effect Sink and
 * keeps the scheduler's remember and forget sets in step. PRIMARY (mode 0) finds the slot at the
 * index of an Anchor argument, and SECONDARY (mode 1) uses effect.currentGroup. Both read the node
 * from object 0 and the generation from int 0.
 */
package unnamed;

public final class ResolveOperation extends Operation {
    public static final ResolveOperation PRIMARY = new ResolveOperation(1, 2, (byte)0);
    public static final ResolveOperation SECONDARY = new ResolveOperation(1, 1, (byte)1);
    public final byte mode;

    public ResolveOperation(int argCount, int latency, byte mode) {
        super(argCount, latency, (byte) 1);
        this.mode = mode;
    }

    @Override
    public final void apply(Renderer m, Frame frame, Sink effect, Clock2 scheduler, Event2 time) {
        switch (mode) {
            case 0: {
                Object node = m.getObject(0);
                Anchor anchor = (Anchor) m.getObject(1);
                int generation = m.getInt(0);
                // A holder that is being written moves from the abandoning set to the remembering
                // list, so it is kept rather than treated as abandoned.
                if (node instanceof ObserverHolder) {
                    ObserverHolder holder = (ObserverHolder) node;
                    ((HolderSet) scheduler.abandoning).remove(holder);
                    ((HolderList) scheduler.remembering).add(holder);
                }
                Object previous = effect.set(effect.indexOf(anchor), generation, node);
                // The value pushed out of the slot is forgotten if it is an ObserverHolder, or
                // released if it is Disposable. Any other value is simply dropped.
                if (previous instanceof ObserverHolder) scheduler.forgetting((ObserverHolder) previous); else if (previous instanceof Disposable) ((Disposable) previous).release();
                return;
            }
            default: {
                Object node = m.getObject(0);
                int generation = m.getInt(0);
                if (node instanceof ObserverHolder) {
                    ObserverHolder holder = (ObserverHolder) node;
                    ((HolderSet) scheduler.abandoning).remove(holder);
                    ((HolderList) scheduler.remembering).add(holder);
                }
                // Identical to mode 0 except that the target slot is the current group, not an
                // anchor's index.
                Object previous = effect.set(effect.currentGroup, generation, node);
                if (previous instanceof ObserverHolder) scheduler.forgetting((ObserverHolder) previous); else if (previous instanceof Disposable) ((Disposable) previous).release();
                return;
            }
        }
    }
}
