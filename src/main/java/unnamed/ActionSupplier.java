package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class ActionSupplier implements Task {
    public final byte action;

    public ActionSupplier(byte action) {
        this.action = action;
    }

    @Override
    public final Object execute() {
        byte b = this.action;
        Unit u = Unit.INSTANCE;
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
        WindowLayoutAdapter result = null;
        // Any failure while loading window extensions is swallowed, so the method returns null
        // instead of throwing.
        try {
            ClassLoader cl = FeatureFlag.class.getClassLoader();
            WindowExtensionsProvider provider = cl != null ? new WindowExtensionsProvider(cl, new DescriptorResolver(cl, (byte) 0)) : null;
            if (provider != null) {
                WindowLayoutComponent component = provider.getComponent();
                if (component != null) {
                    DescriptorResolver resolver = new DescriptorResolver(cl, (byte) 0);
                    // Picks the newest adapter the extensions version supports: 9+, 6–8, 2–5 or
                    // exactly 1. Version 0 or below gets the base adapter.
                    int ext = ExtensionVersion.getVersion();
                    result = ext >= 9 ? new WindowLayoutAdapterApi9(component, resolver)
                            : (ext >= 6 ? new WindowLayoutAdapterApi6(component, resolver)
                            : (ext >= 2 ? new WindowLayoutAdapterApi2(component, resolver)
                            : (ext == 1 ? new WindowLayoutAdapterApi1(component, resolver)
                            : new WindowLayoutAdapter())));
                }
            }
        } catch (Throwable ignored) {
        }
        // Null when there is no class loader, no layout component, or loading fails.
        return result;
    }
}
