/*
 * Retrofit endpoint that lists specialties and returns the raw body unparsed.
 */
package com.brilario.data.library.source.remote;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ISpecialtyApiService {

    /**
     * type and exclude_empty are fixed in the path; distgroups is appended as a further query
     * parameter.
     */
    @GET("api/v3/specialties?type=parent&exclude_empty=1")
    Single<Result<ResponseBody>> requestSpecialties(@Header("Authorization") String auth,
                                         @Query("distgroups") String distgroup);

}
