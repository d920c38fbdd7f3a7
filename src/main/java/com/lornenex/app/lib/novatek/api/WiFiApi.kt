/*
 * Retrofit endpoints for the dashcam: executeUrl gives an Rx stream, and the Sync variants give a
 * Call to execute or enqueue; every reply stays a raw ResponseBody for the caller to parse.
 */
package com.lornenex.app.lib.novatek.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The command-id dashcam's HTTP API: GET /?custom=1&cmd=<id>[&par=..][&str=..], XML replies. */
interface WiFiApi {
    @GET
    fun executeUrl(@Url url: String): Observable<ResponseBody>

    @GET
    fun executeUrlSync(@Url url: String): Call<ResponseBody>

    @GET("/")
    fun executeGetSync(@QueryMap params: Map<String, String>): Call<ResponseBody>
}
