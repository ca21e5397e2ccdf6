/*
 * Retrofit endpoints fetching one procedure by id and the list of procedure headers filtered by
 * distribution groups; both return the raw response body for the caller to parse.
 */
package com.brilario.data.library.source.remote;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * We use Retrofit to send remote requests and receive their responses.
 */
public interface IProcedureAPIService {

    /**
     * The id fills the proceduresId path segment, and auth is sent as the Authorization header.
     */
    @GET("api/v3/procedures/{proceduresId}")
    Single<Result<ResponseBody>> requestProcedure(@Header("Authorization") String auth,
                                                  @Path("proceduresId") String id);

    /**
     * distgroup is sent as the distgroups query parameter.
     */
    @GET("api/v3/procedures")
    Single<Result<ResponseBody>> requestProcedureHeaders(@Header("Authorization") String auth,
                                                         @Query("distgroups") String distgroup);

}
