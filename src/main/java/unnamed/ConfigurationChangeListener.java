/*
 * Handles a configuration change by asking the feature provider for the activity's current layout
 * and passing it to the provider's callback host.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

public final class ConfigurationChangeListener implements ValueConsumer {
    public final FeatureProvider provider;
    public final Activity activity;

    public ConfigurationChangeListener(FeatureProvider featureProvider, Activity activity) {
        this.provider = featureProvider;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a Configuration or the cast throws. Beyond that cast the configuration
        // is not read.
        Configuration configuration = (Configuration) obj;
        FeatureProvider featureProvider = this.provider;
        CallbackHost callbackHost = featureProvider.callback;
        // With no callback host set, the change is ignored.
        if (callbackHost != null) {
            Activity activity = this.activity;
            callbackHost.onLayoutChanged(activity, featureProvider.layoutFor(activity));
        }
    }
}
