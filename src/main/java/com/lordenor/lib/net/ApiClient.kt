package com.lordenor.lib.net

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * The timeouts (seconds) of the app's requests; NetManager's client applies them to each call,
 * so a change takes effect on the next request.
 */
class ApiClient private constructor() : Interceptor {
    @Volatile
    private var timeouts = longArrayOf(30, 30, 30)

    fun setTimeout(connect: Long, read: Long, write: Long) {
        timeouts = longArrayOf(connect, read, write)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val t = timeouts
        return chain.withConnectTimeout(t[0].toInt(), TimeUnit.SECONDS)
            .withReadTimeout(t[1].toInt(), TimeUnit.SECONDS)
            .withWriteTimeout(t[2].toInt(), TimeUnit.SECONDS)
            .proceed(chain.request())
    }

    companion object {
        val instance = ApiClient()
    }
}
