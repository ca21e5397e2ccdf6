/*
 * Declares a Retrofit GET for a single phase, with the caller's map sent as query parameters. The
 * raw body is wrapped in an RxJava Result so that errors arrive as values.
 */
package com.brilario.data.simulation.remote;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface IPhaseAPIService {

    @GET("api/v3/phases/{phaseId}")
    Single<Result<ResponseBody>> phaseJsonApiRx(@Header("Authorization") String userToken, @Path("phaseId") String phaseId, @QueryMap Map<String,String> options);
}
