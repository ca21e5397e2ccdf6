/*
 * Declares the Retrofit POST for configuration settings, emitting the response wrapped in a Result
 * through an RxJava Observable.
 */
package com.brilario.data.configuration.remote

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ConfigurationSettingsApi {
    @POST("/configuration/settings")
    fun fetchConfiguration(@Header("Content-Type") contentType: String, @Body configRequest: ConfigurationSettingsRequest): io.reactivex.Observable<retrofit2.adapter.rxjava2.Result<ConfigurationSettingsResponse>>
}
