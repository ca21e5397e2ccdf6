/*
 * Declares the Retrofit endpoints for video assessments: fetch questions, start an attempt, answer
 * one question and complete an attempt. Each call returns a Single of Retrofit's Result, so HTTP
 * and network failures arrive as values, and the extractors in this package unwrap them later.
 */
package com.brilario.data.video.assesment.source

import com.brilario.data.video.assesment.model.gson.VideoAttemptResponse
import com.brilario.data.video.assesment.model.gson.VideoQuestionResponse
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface VideoAssessmentApi {

    @GET("api/v3/question-sets/{question-uuid}/questions")
    fun fetchQuestions(@Path("question-uuid") uuid: String): Single<Result<List<VideoQuestionResponse>>>

    @POST("bff/react/question-sets/{question-set-uuid}/attempts")
    fun startAttempt(@Path("question-set-uuid") questionSetUuid: String) : Single<Result<VideoAttemptResponse>>

    /**
     * The body is a plain string map, and VideoAssessmentRepositoryImpl sends it as {"answer":
     * choice uuid}.
     */
    @PATCH("bff/react/attempts/{attempt-uuid}/questions/{question-uuid}")
    fun submitAnswer(@Path("attempt-uuid") attemptUuid: String,
                     @Path("question-uuid")questionUuid: String,
                     @Body body: HashMap<String, String>): Single<Result<String>>

    /**
     * VideoAssessmentRepositoryImpl.deleteAttempt calls this with {"status": "completed"} as the
     * body.
     */
    @PATCH("bff/react/attempts/{attempt-uuid}")
    fun completeAttempt(@Path("attempt-uuid") attemptUuid: String,
                        @Body body: HashMap<String, String>): Single<Result<String>>


}
