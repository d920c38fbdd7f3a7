package unnamed;

/**
 * Tasks of BottomSheetPresentation. Kind 0 runs when the exit slide ends: it closes the dialog
 * directly (BottomSheetPresentation.safeDismiss). Kind 1 is the initializer of the lazy that the
 * constructor creates and never reads; it yields nothing.
 */
public final class SheetCallback implements Task {
    public final BottomSheetPresentation sheet;
    public final byte kind;

    public SheetCallback(BottomSheetPresentation sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                BottomSheetPresentation.safeDismiss(sheet);
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
