package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * The page DeviceImageLoader binds to (see GeneralUtils.createLoaderAttachment): the fragment,
 * activity or context, its identity tag, the lifecycle the session follows and the application
 * context.
 */
public final class DeviceAttachment {
    public final Object owner;
    public final int tag;
    public final LifecycleOwner lifecycleOwner;
    public final Context context;

    public DeviceAttachment(Object owner, int tag, LifecycleOwner lifecycleOwner, Context context) {
        this.owner = owner;
        this.tag = tag;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }
}
