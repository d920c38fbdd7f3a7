/*
 * An Operation whose apply ignores the renderer, frame, clock and event and only finishes the
 * sink. NOOP is a shared instance built with 0, 0 and 3.
 */
package unnamed;

public final class NoopStage extends Operation {
    public static final NoopStage NOOP = new NoopStage(0, 0, 3);

    @Override // unnamed.Operation
    public final void apply(Renderer renderer, Frame frame, Sink sink, Clock2 clock2, Event2 event2) {
        sink.finish();
    }

    public NoopStage(int first, int second, int third) {
        super(first, second, third);
    }
}
