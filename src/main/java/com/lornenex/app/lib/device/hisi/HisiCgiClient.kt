/*
 * Sends GET requests to the device's CGI endpoints and reads the replies, blocking the calling
 * thread. buildUrl assembles the URL, executeGetSync sends it and returns the body text, and the
 * typed overloads remove trailing commas before Gson parses the body into the requested class.
 */
package com.lornenex.app.lib.device.hisi

import com.lornenex.app.lib.device.config.DeviceConstants
import com.google.gson.Gson
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

internal class HisiCgiClient {

    private val httpClientBuilder = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)

    private val httpClient by lazy { httpClientBuilder.build() }

    private val httpClientDebug by lazy { httpClientBuilder.build() }

    private val gson by lazy { Gson() }

    fun buildUrl(cgi: String, vararg params: String): String {
        val sb = StringBuilder()
        sb.append(DeviceConstants.HISI_URL + "/cgi-bin")
        sb.append("/")
        sb.append(cgi)

        val timestampMs = System.currentTimeMillis()
        val timestampSec = timestampMs / 1_000L
        // The query starts with "?&" followed by the current time in whole seconds, so 12345 ms
        // becomes -timestamp=12.
        sb.append("?&-timestamp=").append(timestampSec)

        // Each param "-k=v" keeps its name; its value is percent-encoded (a space as %20).
        for (param in params) {
            // indexOf returns -1 when there is no '=', so eq is 0 and the whole param is encoded
            // as a value. For "-name=a b", eq is 6, which gives "-name=a%20b".
            val eq = param.indexOf('=') + 1
            sb.append("&").append(param, 0, eq).append(URLEncoder.encode(param.substring(eq), "UTF-8").replace("+", "%20"))
        }
        return sb.toString()
    }

    fun executeCgiSync(cgi: String, vararg params: String): String {
        return executeCgiSync(cgi, true, *params)
    }

    fun executeCgiSync(cgi: String, debug: Boolean, vararg params: String): String {
        val url = buildUrl(cgi, *params)
        HisiLogUtil.logD("executeCgiSync: $cgi", "Hisi")
        return executeGetSync(url, debug)
    }

    fun <T> executeCgiSync(
        cgi: String,
        params: Array<String>,
        clazz: Class<T>
    ): T {
        return executeCgiSync(cgi, params, clazz, true)
    }

    fun <T> executeCgiSync(
        cgi: String,
        params: Array<String>,
        clazz: Class<T>,
        debug: Boolean
    ): T {
        val body = executeCgiSync(cgi, debug, *params)
        // An empty body is raised as an IOException instead of being passed to Gson. This includes
        // a missing body, which executeGetSync turns into "".
        if (body.isEmpty()) {
            throw IOException("Hisi $cgi empty body")
        }
        // 兼容车机固件返回的非法 JSON：末尾逗号（例如倒数第二行多一个逗号）
        val cleaned = body.replace(Regex(",\\s*([}\\]])"), "$1")
        return gson.fromJson(cleaned, clazz)
    }

    fun <T> parseBody(body: String, clazz: Class<T>): T {
        // This is the same trailing-comma cleanup, for bodies that were fetched elsewhere. For
        // example, "[1,2,]" becomes "[1,2]".
        val cleaned = body.replace(Regex(",\\s*([}\\]])"), "$1")
        return gson.fromJson(cleaned, clazz)
    }

    private fun executeGetSync(url: String, debug: Boolean): String {
        val request = Request.Builder().url(url).get().build()
        val client = if (debug) httpClientDebug else httpClient
        val response = client.newCall(request).execute()
        // A non-2xx response closes the response before throwing, so the connection is released.
        // The error message includes the status code and URL.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Hisi CGI failed, code=${response.code}, url=$url")
        }
        return response.body?.string().orEmpty()
    }
}
