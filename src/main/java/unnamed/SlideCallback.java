package unnamed;

/**
 * The player page's callback for the 2x slide flow, written from its one caller:
 * PlayerGestureFactory kind 0 builds it as new SlideCallback(host, (byte) 0) and hands it to
 * SlideGestureState, whose constructor takes a Kotlin function. Nothing in the build invokes it.
 */
public final class SlideCallback implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final DoubleTapZoomHandler host;
    public final byte kind;

    public SlideCallback(DoubleTapZoomHandler host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
