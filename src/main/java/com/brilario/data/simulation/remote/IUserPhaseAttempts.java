/*
 * Declares a Retrofit POST that uploads a prebuilt request body of attempts for one phase. The
 * caller supplies both header values, and the leading slash makes Retrofit resolve the path from
 * the host root.
 */
package com.brilario.data.simulation.remote;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IUserPhaseAttempts {

    @POST("/api/v3/phases/{phase_id}/attempts")
    Single<Result<ResponseBody>> sendMCQAttempts(@Header("Content-Type") String jsonapi, @Header("Authorization") String userToken,@Path("phase_id") String phaseId, @Body RequestBody body);
}
