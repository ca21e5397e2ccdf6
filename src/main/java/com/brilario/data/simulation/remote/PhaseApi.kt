/*
 * Retrofit interface that loads one phase by id as a raw body wrapped in Result.
 */
package com.brilario.data.simulation.remote

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface PhaseApi {

    /**
     * Each map entry becomes a query parameter, and an empty map adds none.
     */
    @GET("api/v3/phases/{phaseId}")
    fun getPhase(@Path("phaseId") phaseId: String,
                 @QueryMap parameters: Map<String, String>): Observable<Result<ResponseBody>>

}
