package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * The page an image loader is attached to: the Fragment, activity or context itself, its identity
 * tag, the lifecycle that ends the session and the application context.
 */
public final class LoaderAttachment {
    public final Object owner;
    public final int tag;
    public final LifecycleOwner lifecycleOwner;
    public final Context context;

    public LoaderAttachment(Object owner, int tag, LifecycleOwner lifecycleOwner, Context context) {
        this.owner = owner;
        this.tag = tag;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }
}
