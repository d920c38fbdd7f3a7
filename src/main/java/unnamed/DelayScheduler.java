/*
 * Scheduling contract where implementers supply scheduleResume, while scheduleTimeout by default
 * delegates to the object returned by lm0.a().
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface DelayScheduler {
    default yy0 scheduleTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return lm0.a().scheduleTimeout(timeMillis, block, context);
    }

    void scheduleResume(long timeMillis, mw continuation);
}
