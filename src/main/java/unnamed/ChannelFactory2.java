/*
 * createChannelDefaults fills omitted arguments from bits in mask: bit 1 substitutes
 * EmptyCoroutineContext, bit 2 capacity -3 and bit 4 BufferOverflow.SUSPEND; for example, mask 6
 * keeps the given context but replaces the other two.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public interface ChannelFactory2 extends AsyncFetcher {
    AsyncFetcher createChannel(CoroutineContext context, int capacity, BufferOverflow overflow);

    static AsyncFetcher createChannelDefaults(ChannelFactory2 factory, CoroutineContext context, int capacity, BufferOverflow overflow, int mask) {
        CoroutineContext ctx = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        int cap = (mask & 2) != 0 ? -3 : capacity;
        BufferOverflow ov = (mask & 4) != 0 ? BufferOverflow.SUSPEND : overflow;
        return factory.createChannel(ctx, cap, ov);
    }
}
