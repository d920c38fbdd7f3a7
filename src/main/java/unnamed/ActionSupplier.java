package unnamed;

import androidx.window.core.ConsumerAdapter;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.WindowBackend;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackend;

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
            ClassLoader cl = WindowInfoTracker.class.getClassLoader();
            SafeWindowLayoutComponentProvider provider = cl != null ? new SafeWindowLayoutComponentProvider(cl, new ConsumerAdapter(cl)) : null;
            if (provider != null) {
                WindowLayoutComponent component = provider.getWindowLayoutComponent();
                if (component != null) {
                    ConsumerAdapter resolver = new ConsumerAdapter(cl);
                    // The library picks the newest backend the extensions' vendor API level
                    // supports.
                    result = ExtensionWindowBackend.Companion.newInstance(component, resolver);
                }
            }
        } catch (Throwable ignored) {
        }
        // Null when there is no class loader, no layout component, or loading fails.
        return result;
    }
}
