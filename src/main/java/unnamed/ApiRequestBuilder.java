/*
 * Builds an API request from a feature list, a fallback flag, a mode and an executor. obtain()
 * starts a builder with fallback allowed and mode 0. Callers then set the fields and call build().
 * build() requires an executor and returns a fresh instance that carries the copied settings.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;

public final class ApiRequestBuilder {
    public Feature[] features;
    public boolean fallbackAllowed;
    public short mode;
    public Object executor;

    public static ApiRequestBuilder obtain() {
        ApiRequestBuilder builder = new ApiRequestBuilder();
        builder.fallbackAllowed = true;
        builder.mode = 0;
        return builder;
    }

    public ApiRequestBuilder build() {
        // executor must be a RemoteCall or null, else the cast throws.
        Preconditions.checkArgument((RemoteCall) this.executor != null, "execute parameter required");
        Feature[] features = this.features;
        boolean fallbackAllowed = this.fallbackAllowed;
        short mode = this.mode;
        ApiRequestBuilder builder = new ApiRequestBuilder();
        // The result's executor is this builder itself, not the RemoteCall that was checked above.
        builder.executor = this;
        builder.features = features;
        // Fallback survives only when features were supplied; with null features it is forced to
        // false.
        builder.fallbackAllowed = features != null && fallbackAllowed;
        builder.mode = mode;
        return builder;
    }
}
