package unnamed;

import com.google.android.material.button.MaterialButton;
import com.lornenex.core.widget.ProgressWebView;

/**
 * Runs one of several small actions chosen by kind. target must be of the type that case casts it
 * to, and value is that case's argument. A kind without a case here does nothing (the library
 * kinds are in DispatchTask2LibraryParts, out of the build).
 */
public final class DispatchTask2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final int value;

    public DispatchTask2(byte kind, int value, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Shorthand for the timeline case, kind 7.
     */
    public DispatchTask2(int value, ScreenshotTimeline target) {
        this.kind = (byte) 7;
        this.value = value;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                MaterialButton button = (MaterialButton) target;
                int size = value;
                button.setIconSize(size);
                break;
            }
            case 5: {
                ExportProgressDialog dialog = (ExportProgressDialog) target;
                ExportProgressEvent event = new ExportProgressEvent(new ExportProgressEvent.Progress(value, 100L, false));
                dialog.onProgressEvent(event);
                break;
            }
            case 6: {
                ProgressWebView web = (ProgressWebView) target;
                int progress = value;
                // Progress is clamped to 0..100. The bar is GONE (8) from 99 up and VISIBLE (0)
                // below.
                int clamped = progress;
                if (clamped > 100) {
                    clamped = 100;
                } else if (clamped < 0) {
                    clamped = 0;
                }
                web.progressBar.setProgress(clamped);
                web.progressBar.setVisibility(clamped >= 99 ? 8 : 0);
                break;
            }
            case 7: {
                ScreenshotTimeline state = (ScreenshotTimeline) target;
                int slot = value;
                // A value for any slot other than the current one is ignored, so a stale post
                // leaves scrollX and progress alone.
                if (slot != state.slotIndex) {
                    break;
                }
                state.scrollX = 0;
                state.progressActive = false;
                Logger2.b(
                        3,
                        "ScreenshotTimeline",
                        "timeline origin pinned scrolledX=0"
                );
                break;
            }
        }
    }
}
