package unnamed;

import com.hjq.toast.Toaster;

/**
 * A task posted with a target and an argument; kind selects what it does. Kind 9 shows the
 * argument (a message) as a short toast; kind 19 is FileListSwipeSelect's long press in select mode.
 */
public final class FoldLayoutRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public FoldLayoutRunnable(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                String message = (String) arg;
                if (message != null && message.length() > 0) {
                    Toaster.showShort(message);
                }
                break;
            case 19: {
                // A long press on a row in select mode starts a swipe range there; the range takes
                // the opposite of the pressed row's state (arg is its key).
                FileListSwipeSelect swipe = (FileListSwipeSelect) target;
                if (!swipe.swipeActive && swipe.pressedPosition != -1) {
                    swipe.startSwipeSelect(swipe.pressedPosition, !((boolean) swipe.selectionStore.isSelected(arg)));
                }
                break;
            }
            default:
                Logger2.log(5, "FoldLayoutRunnable", "no task for kind " + kind);
                break;
        }
    }
}
