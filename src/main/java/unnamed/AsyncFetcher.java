package unnamed;

import kotlin.coroutines.Continuation;

public interface AsyncFetcher {
    /**
     * The trailing Continuation is the form a Kotlin suspend function takes when seen from Java.
     */
    Object collect(il1 collector, Continuation continuation);
}
