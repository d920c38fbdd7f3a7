/*
 * Sends one command to the device as an HTTP GET and returns the response body as text. It refuses
 * to start once the controller is closed. It derives a one-off client from the alternate or
 * default client using the caller's call and read timeouts. It then builds the query from the
 * command and any optional parameters, and logs and throws when the status is not successful.
 */
package unnamed

import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Request

/**
 * Executes a device GET command and returns the raw response body.
 *
 * @throws CancelledException if the controller has been cancelled.
 * @throws IllegalStateException on a non-success HTTP status.
 */
internal suspend fun deviceCommand(
    client: RequestGateController,
    useAltClient: Boolean,
    timeoutMs: Long,
    readTimeoutMs: Long,
    cmd: String,
    par: String?,
    str: String?,
): String {
    if (client.closed) {
        throw CancelledException("__CANCELLED__")
    }
    val base = if (useAltClient) client.altClient.newBuilder() else client.defaultClient.newBuilder()
    base.callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
    base.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
    val deviceClient = base.build()
    val url = buildString {
        append("http://").append(CgiConfig.host)
        append("?custom=1&cmd=").append(URLEncoder.encode(cmd, Charsets.UTF_8.name()))
        // Null and empty values both leave the par and str keys out of the query.
        if (!par.isNullOrEmpty()) {
            append("&par=").append(URLEncoder.encode(par, Charsets.UTF_8.name()))
        }
        if (!str.isNullOrEmpty()) {
            append("&str=").append(URLEncoder.encode(str, Charsets.UTF_8.name()))
        }
    }
    val builder = Request.Builder()
    builder.url(url)
    builder.method("GET", null)
    val req = builder.build()

    return deviceClient.newCall(req).execute().use { resp ->
        if (!resp.isSuccessful) {
            Logger2.log(
                6,
                "BaseDeviceApi",
                "HTTP fail cmd=$cmd code=${resp.code} par=${par ?: "-"}",
            )
            throw IllegalStateException("HTTP ${resp.code} for cmd=$cmd")
        }
        // A response with no body yields an empty string.
        resp.body?.string().orEmpty()
    }
}
