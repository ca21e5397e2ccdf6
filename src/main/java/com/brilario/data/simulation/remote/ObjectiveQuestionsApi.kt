/*
 * Retrofit interface that fetches the questions of one objective within one phase as an RxJava 2
 * stream.
 */
package com.brilario.data.simulation.remote

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Path

interface ObjectiveQuestionsApi {

    /**
     * Both ids fill the path, and Result delivers network failures as values instead of stream
     * errors.
     */
    @GET("api/v3/phases/{phaseId}/objectives/{objectiveId}/questions")
    fun getObjectiveQuestions(@Path("phaseId") phaseId: String,
                              @Path("objectiveId") objId: String): Observable<Result<ResponseBody>>


}
