/*
 * Builds a NetClient with a retry interceptor around a command filter, a body-level logging
 * interceptor, a dispatcher sized by the delayConnections flag, and fixed timeouts. A static flag
 * ensures the global log sink is replaced at most once per process.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpClientFactory {

    /**
     * The first createClient call sets this to true; compareAndSet lets exactly one caller, even
     * among concurrent ones, swap LogSinkHolder.sink.
     */
    public static final AtomicBoolean loggerInstalled = new AtomicBoolean(false);

    public static NetClient createClient(boolean delayConnections) {
        InlineMarker inlineMarker = new InlineMarker((byte) 1);
        List commands = CollectionUtils.listOfOne("cmd=3016");
        CommandFilter commandFilter = new CommandFilter(inlineMarker, commands);
        RetryInterceptor retryInterceptor = new RetryInterceptor(commandFilter);
        new InsetsCallback((byte) 24);
        LoggingInterceptor logging = new LoggingInterceptor();
        logging.level = LogLevel.NONE;
        logging.level = LogLevel.BODY;
        Iterable interceptors = CollectionUtils.listOfAll(new RequestInterceptor[]{retryInterceptor, logging});
        AtomicBoolean atomicBoolean = loggerInstalled;
        if (atomicBoolean.compareAndSet(false, true)) {
            LogSink previousFactory = LogSinkHolder.sink;
            LogSinkHolder.sink = CommandRegistry.INSTANCE;
        }
        RequestDispatcher dispatcher = new RequestDispatcher();
        // When delayConnections is true, the dispatcher allows one request in total and one per
        // host, so calls run one after another; otherwise it allows 64 in total and 5 per host.
        int maxRequests = delayConnections ? 1 : 64;
        // Each limit is written while holding the dispatcher's own monitor, and promote is called
        // after each change.
        synchronized (dispatcher) {
            dispatcher.maxRequests = maxRequests;
        }
        RequestDispatcher.promote(dispatcher, null, null, null, 7);
        int maxRequestsPerHost = delayConnections ? 1 : 5;
        synchronized (dispatcher) {
            dispatcher.maxRequestsPerHost = maxRequestsPerHost;
        }
        RequestDispatcher.promote(dispatcher, null, null, null, 7);
        NetClientBuilder clientBuilder = new NetClientBuilder();
        clientBuilder.dispatcher = dispatcher;
        MathUtils3.applyDefaults(clientBuilder);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Connect, read and write timeouts are each 10000 ms, and the call timeout of 60000 ms
        // bounds a whole call.
        clientBuilder.connectTimeout(10000L, timeUnit);
        clientBuilder.readTimeoutMillis = TimeUtils.toMillis(10000L, timeUnit);
        clientBuilder.writeTimeoutMillis = TimeUtils.toMillis(10000L, timeUnit);
        clientBuilder.callTimeoutMillis = TimeUtils.toMillis(60000L, timeUnit);
        // Interceptors are added in list order, retry first and then logging.
        Iterator it = interceptors.iterator();
        while (it.hasNext()) {
            clientBuilder.interceptors.add((RequestInterceptor) it.next());
        }
        return new NetClient(clientBuilder);
    }
}
