package com.lordenor.lib.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit client of the app: one instance, built for the base URL given to init.
 */
class NetManager private constructor(baseUrl: String) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).addInterceptor(ApiClient.instance).build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    fun <T> create(cls: Class<T>): T = retrofit.create(cls)

    companion object {
        @Volatile
        private var instance: NetManager? = null

        /** The first base URL wins; later calls keep the client already built. */
        @Synchronized
        fun init(baseUrl: String) {
            if (instance == null) instance = NetManager(baseUrl)
        }

        @JvmStatic
        fun getInstance(): NetManager = instance ?: throw IllegalStateException("NetManager.init was not called")
    }
}
