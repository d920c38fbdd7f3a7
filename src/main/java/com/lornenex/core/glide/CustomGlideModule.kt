/*
 * Builds the HTTP client used for loading and registers a loader factory that wraps it.
 * applyOptions passes a fresh builder to MathUtils3.configure first, then sets 20-second connect
 * and read timeouts, and finally builds the client.
 */
package com.lornenex.core.glide

import android.content.Context
import com.bumptech.glide.a_2
import unnamed.AppState
import unnamed.ComponentRegistry
import unnamed.HttpClient
import unnamed.HttpClientBuilder
import unnamed.HttpClientLoaderFactory
import unnamed.MathUtils3
import unnamed.TimeUtils
import java.util.concurrent.TimeUnit

class CustomGlideModule : AppState() {
    override fun applyOptions(context: Context, builder: a_2, registry: ComponentRegistry) {
        val clientBuilder = HttpClientBuilder()
        // configure runs before the timeouts are set, so the 20-second values below replace any
        // timeouts it sets.
        MathUtils3.configure(clientBuilder)

        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
        clientBuilder.readTimeout = TimeUtils.durationToMillis(20L, TimeUnit.SECONDS)

        // Create the HTTP client.
        val client = HttpClient(clientBuilder)
        // Register a loader factory backed by the HTTP client.
        registry.register(HttpClientLoaderFactory(client))
    }
}
