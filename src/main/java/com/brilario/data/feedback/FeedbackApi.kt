/*
 * Retrofit interface that posts feedback to the contact endpoint; wrapping the reply in Result
 * delivers network and HTTP failures as values of the Single instead of as errors.
 */
package com.brilario.data.feedback

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FeedbackApi {

    @POST("/api/v3/contact")
    fun sendFeedback(
        @Header("Content-Type") contentType: String,
        @Body feedback: Feedback
    ): Single<Result<ResponseBody>>
}
