/*
 * Declares the same heartbeat POST twice: as a Call for callback or blocking use, and as a Single
 * for RxJava chains.
 */
package com.brilario.data.heartbeat

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.POST

interface HeartbeatApi {
    @POST("api/v3/users/heartbeat")
    fun enqueueHeartbeat(): Call<ResponseBody>

    @POST("api/v3/users/heartbeat")
    fun heartbeatSingle(): Single<ResponseBody>
}
