/*
 * Gathers the collaborators needed to report cast analytics events, under a random session id
 * created per instance, with state starting at 1. postEvent wraps an event and its result code in
 * a PostRunnable and hands it to a cached thread pool, so the caller returns without waiting for
 * delivery.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CastAnalyticsClient {
    public static final Logger4 LOG = new Logger4("ClientCastAnalytics", (String) null);
    public static boolean enabled = true;
    public final ApiClient castApi;
    public final EventStore eventStore;
    public final EventSink eventSink;
    public final ExecutorService executor;
    public final String sessionId;
    public Long startTime;
    public SessionListener listener;
    public SessionHolder session;
    public int state;

    public CastAnalyticsClient(Context context, ConnectionContext connectionContext, ApiClient castApi, EventStore eventStore, EventSink eventSink) {
        this.castApi = castApi;
        this.eventStore = eventStore;
        this.eventSink = eventSink;
        this.state = 1;
        // A new UUID per client, so two clients never share a session id.
        this.sessionId = UUID.randomUUID().toString();
        ExecutorService service = Executors.newCachedThreadPool();
        // The wrapper exposes only ExecutorService methods, so holders of the field cannot cast it
        // back and reconfigure the pool.
        this.executor = Executors.unconfigurableExecutorService(service);
    }

    public final void postEvent(ClientEvent event, int resultCode) {
        PostRunnable task = new PostRunnable(this, event, resultCode);
        this.executor.execute(task);
    }
}
