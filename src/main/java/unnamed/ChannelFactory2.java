package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface ChannelFactory2 extends AsyncFetcher {
    AsyncFetcher createChannel(CoroutineContext context, int capacity, cs overflow);

    /**
     * Fills in Kotlin default arguments from mask bits: 1 sets an empty context, 2 sets capacity
     * -3, and 4 sets overflow to SUSPEND.
     */
    static AsyncFetcher createChannelDefaults(ChannelFactory2 factory, CoroutineContext context, int capacity, cs overflow, int mask) {
        CoroutineContext ctx = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        int cap = (mask & 2) != 0 ? -3 : capacity;
        cs ov = (mask & 4) != 0 ? cs.SUSPEND : overflow;
        return factory.createChannel(ctx, cap, ov);
    }
}
