/*
 * An operation that copies the renderer's value at index 0 straight to the sink, ignoring frame,
 * clock and event; DEFAULT is a shared instance.
 */
package unnamed;

public final class PassthroughNode extends Operation {
    public static final PassthroughNode DEFAULT = new PassthroughNode(0, 1, 1);

    public PassthroughNode(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.Operation
    public final void process(Renderer renderer, Frame frame, Sink sink, Clock2 clock2, Event2 event2) {
        sink.write(renderer.valueAt(0));
    }
}
