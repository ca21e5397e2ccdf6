/*
 * Declares a Retrofit GET for the questions of one objective within one phase. The raw body comes
 * back wrapped in an RxJava Result, so HTTP and network failures reach the caller as values.
 */
package com.brilario.data.simulation.remote;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface IObjectiveQuestionsAPIService {

    @GET("api/v3/phases/{phaseId}/objectives/{objectiveId}/questions")
    Single<Result<ResponseBody>> jsonApiRx(@Header("Authorization") String userToken, @Path("phaseId") String phaseId, @Path("objectiveId") String objectiveId);
}
