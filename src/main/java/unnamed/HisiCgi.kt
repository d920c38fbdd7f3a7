package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** Shared pieces of the CGI family's requests: the 8 s client, URL redaction for logs, reply check. */
object HisiCgi {
    @JvmStatic
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .writeTimeout(8, TimeUnit.SECONDS)
        .build()

    /** Masks the WiFi key in a request URL, e.g. "-wifikey=abc" becomes "-wifikey=***". */
    @JvmStatic
    fun redactUrl(url: String): String =
        url.replace(Regex("""(?i)(-wifikey=)([^&\s]*)"""), "$1***")

    /** An empty reply body is noted in the device event log; the caller still gets it. */
    @JvmStatic
    fun inspectResponse(command: String, body: String) {
        if (body.isBlank()) {
            DebugEventLog.add("cgi $command empty body")
        }
    }
}
