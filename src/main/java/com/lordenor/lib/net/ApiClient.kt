package com.lordenor.lib.net

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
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

        /** The vendor's server (the API's annotations name it); the system property points every call elsewhere. */
        const val SERVER_PROPERTY = "txt.upload.url"
        private const val DEFAULT_SERVER = "https://api.dashcam-vendor.example/"

        /** Retrofit for the vendor's server API (Gson replies, RxJava calls), on this client's timeouts. */
        @JvmStatic
        fun getRetrofit(): Retrofit {
            val server = (System.getProperty(SERVER_PROPERTY) ?: DEFAULT_SERVER).toHttpUrl()
            val client = OkHttpClient.Builder().addInterceptor(instance).addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build()
            return Retrofit.Builder().baseUrl(server).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
        }
    }
}
