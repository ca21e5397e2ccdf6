/*
 * Retrofit endpoints that read a procedure's authorization requirements, converted into
 * ProcedureAuthRequirements, and that record acceptance of a EULA.
 */
package com.brilario.data.library.source.remote;

import com.brilario.data.library.model.gson.ProcedureAuthRequirements;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IProcedureAuthRequirementsAPIService {

    @GET("api/v3/procedures/{proceduresId}/authorization_requirements")
    Single<Result<ProcedureAuthRequirements>> requestProcedureAuthRequirements(
            @Header("Authorization") String auth, @Path("proceduresId") String id);

    /**
     * The leading slash makes this path resolve from the host root, while the other path here is
     * relative to the base URL; Completable reports only success or failure.
     */
    @POST("/api/v3/procedure_eula/{id}/accepted_users")
    Completable sendEulaAgreed(@Header("Authorization") String auth, @Path("id") int id);

}
