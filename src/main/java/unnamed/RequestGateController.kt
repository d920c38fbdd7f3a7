package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Base of the command-id family's request makers: GET http://<host>/?custom=1&cmd=<id>
 * [&par=][&par1=][&str=] with 10 s timeouts, refused once the controller is closed.
 */
abstract class RequestGateController {
    @Volatile
    var closed: Boolean = false

    val defaultClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .build()

    /** For long commands (format, reset): no overall call limit. */
    val altClient: OkHttpClient = defaultClient.newBuilder().callTimeout(0, TimeUnit.SECONDS).build()

    /** The raw reply body of a command. */
    suspend fun runSuspend(cmd: String, par: String? = null, par1: String? = null, str: String? = null): String =
        fetch(defaultClient, cmd, par, par1, str)

    private suspend fun fetch(client: OkHttpClient, cmd: String, par: String?, par1: String?, str: String?): String =
        withContext(Dispatchers.IO) {
            if (closed) throw CancelledException("__CANCELLED__")
            val url = "http://${CgiConfig.host}/".toHttpUrl().newBuilder()
                .addQueryParameter("custom", "1")
                .addQueryParameter("cmd", cmd)
            if (!par.isNullOrEmpty()) url.addQueryParameter("par", par)
            if (!par1.isNullOrEmpty()) url.addQueryParameter("par1", par1)
            if (!str.isNullOrEmpty()) url.addQueryParameter("str", str)
            val request = Request.Builder().url(url.build()).get().build()
            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) throw IllegalStateException("HTTP ${resp.code} for cmd=$cmd")
                resp.body?.string() ?: ""
            }
        }

    /** The reply's <Function> document: Cmd, Status, Value, String and Model. */
    suspend fun requestString(cmd: String, par: String? = null, par1: String? = null, str: String? = null): CommandResponse =
        parseFunction(runSuspend(cmd, par, par1, str), cmd)

    /** A command with its own overall and read timeouts (ms), e.g. the 3 s heartbeat. */
    suspend fun requestStringDefault(cmd: String, timeoutMs: Long = 0L, readTimeoutMs: Long = 0L): CommandResponse {
        val client = if (timeoutMs <= 0L && readTimeoutMs <= 0L) defaultClient else defaultClient.newBuilder()
            .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .build()
        return parseFunction(fetch(client, cmd, null, null, null), cmd)
    }

    private fun parseFunction(xml: String, cmd: String): CommandResponse {
        fun tag(name: String): String? =
            Regex("<$name>(.*?)</$name>", RegexOption.DOT_MATCHES_ALL).find(xml)?.groupValues?.get(1)?.trim()
        return CommandResponse(
            value = tag("Value"),
            status = tag("Status"),
            command = tag("Cmd") ?: cmd,
            text = tag("String"),
            model = tag("Model"),
        )
    }
}
