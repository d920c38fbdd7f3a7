/*
 * An interceptor that retries a request up to two more times. It retries when the response status
 * is listed in retryStatusCodes, or when the call fails with a socket timeout, interrupted I/O,
 * connect or unknown-host error. Hosts matching an entry of config.hosts bypass retries, and each
 * retry first sleeps for the delay the config's backoff gives for that retry number.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public final class RetryInterceptor implements Interceptor {
    public final RetryConfig retryConfig;

    public RetryInterceptor(RetryConfig retryConfig) {
        this.retryConfig = retryConfig;
    }

    public final void sleepBeforeRetry(int i) {
        try {
            // Negative delays are treated as zero and zero skips the sleep; an interrupted sleep
            // is rethrown unchecked.
            long delayMillis = ((Number) this.retryConfig.backoff.delayMillis(i)).longValue();
            if (delayMillis < 0L) {
                delayMillis = 0L;
            }
            if (delayMillis > 0L) {
                Thread.sleep(delayMillis);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final HttpResponse intercept(Chain chain) {
        try {
            FileListReloader request = chain.request;
            String str = ((RequestTag) request.tag).host;
            RetryConfig config = this.retryConfig;
            List list = config.hosts;
            // Requests to these hosts are passed through without retries
            if (!list.isEmpty()) {
                for (String str2 : (List<String>) list) {
                    // Empty entries are skipped; a request whose host matches a non-empty entry by
                    // suffix is sent exactly once.
                    if (str2.length() > 0 && StringUtils.matchesSuffix(str, str2, true)) {
                        return chain.proceed(request);
                    }
                }
            }
            int i = 0;
            Throwable lastError = null;
            // Attempts 0, 1 and 2. For example, a listed status on attempt 0 closes that response,
            // sleeps for delay(1) and retries; a socket timeout on attempt 1 sleeps for delay(2);
            // attempt 2 returns its response whatever the status, or rethrows.
            while (i <= 2) {
                try {
                    HttpResponse proceed = chain.proceed(request);
                    if (config.retryStatusCodes.contains(proceed.code) && i < 2) {
                        // The discarded response is closed before the next attempt so that its
                        // resources are released.
                        proceed.close();
                        int next = i + 1;
                        sleepBeforeRetry(next);
                        i = next;
                        continue;
                    }
                    return proceed;
                } catch (Throwable e) {
                    lastError = e;
                    if (i >= 2 || !(e instanceof SocketTimeoutException) && !(e instanceof InterruptedIOException)
                            && !(e instanceof ConnectException) && !(e instanceof UnknownHostException)) {
                        throw e;
                    }
                    i++;
                    sleepBeforeRetry(i);
                }
            }
            throw lastError == null ? new IllegalStateException("Unexpected retry state") : lastError;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
