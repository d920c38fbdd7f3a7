package unnamed;

import java.util.List;

/**
 * One row of the app-permission page: stableId names it, title and subtitle are string resources,
 * permissions are what a tap requests, granted drives the switch, deniedMessage is shown when the
 * request is refused.
 */
public final class KeyValueFlag {
    public final String stableId;
    public final int title;
    public final int subtitle;
    public final List permissions;
    public final boolean granted;
    public final boolean checked;
    public final Integer deniedMessage;

    public KeyValueFlag(String stableId, int title, int subtitle, List permissions, boolean granted, Integer deniedMessage) {
        this.stableId = stableId;
        this.title = title;
        this.subtitle = subtitle;
        this.permissions = permissions;
        this.granted = granted;
        this.checked = granted;
        this.deniedMessage = deniedMessage;
    }

    @Override
    public String toString() {
        return stableId + "=" + granted;
    }
}
