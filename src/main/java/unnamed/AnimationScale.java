/*
 * Reads the global animator duration scale setting, returning 1.0 when the setting is absent.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AnimationScale {
    public static float getAnimatorScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0F);
    }
}
