package unnamed

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

public class HisiCgiRequest(private val command: String, private val params: Array<String>, private val timeoutSeconds: Long) {
    fun execute(): String {
        val builder = StringBuilder("http://" + CgiConfig.host)
        builder.append("/cgi-bin/")
        builder.append(command)
        // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes 1700000000. Each param
        // "-k=v" keeps its name; its value is percent-encoded (a space as %20), so '&', '=' or '#'
        // in it stay part of the value.
        builder.append("?&-timestamp=")
        builder.append(System.currentTimeMillis() / 1000L)
        for (param in params) {
            builder.append('&')
            val eq = param.indexOf('=') + 1
            builder.append(param, 0, eq)
            builder.append(URLEncoder.encode(param.substring(eq), "UTF-8").replace("+", "%20"))
        }
        val url = builder.toString()
        LogBuilder.appendAndLog(
            TextBuilders.concat("cgi \u2192 ", HisiCgi.redactUrl(url), " timeout=", timeoutSeconds),
            "s", "HisiCgi", 3
        )
        // The shared client already uses the default timeout of 8 seconds.
        val client: OkHttpClient = if (timeoutSeconds == 8L) {
            HisiCgi.client
        } else {
            // Built from the shared client, so it inherits that client's other settings and
            // overrides only the three timeouts.
            HisiCgi.client.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build()
        }
        val request = Request.Builder().url(url).method("GET", null).build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // use closes the response on this throw as well.
                throw IOException("cgi " + command + " http=" + response.code)
            }
            // A missing body is treated as an empty string and is still inspected.
            val body: String = response.body?.string() ?: ""
            HisiCgi.inspectResponse(command, body)
            body
        }
    }
}
