package unnamed;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.WindowBackend;

public final class ActionSupplier implements Task {
    public final byte action;

    public ActionSupplier(byte action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        byte b = this.action;
        kotlin.Unit u = kotlin.Unit.INSTANCE;
        // Actions 0–2 log a dialog cancel and return Unit, and action 3 returns TRUE. Any other
        // value tries to build a window layout adapter.
        switch (b) {
            case 0:
                Logger2.log(3, "SetManagerFragment", "sync date dialog cancel");
                return u;
            case 1:
                Logger2.log(3, "SetManagerFragment", "reset factory dialog cancel");
                return u;
            case 2:
                Logger2.log(3, "SetManagerFragment", "format dialog cancel");
                return u;
            case 3:
                return Boolean.TRUE;
        }
        WindowBackend result = null;
        // Any failure while loading window extensions is swallowed, so the method returns null
        // instead of throwing.
        try {
            // The library's own extension backend (it picks the newest one the vendor API level
            // supports); null when the device has no window extensions.
            result = WindowInfoTracker.Companion.getExtensionBackend$window_release();
        } catch (Throwable ignored) {
        }
        // Null when the device has no window extensions or loading fails.
        return result;
    }
}
