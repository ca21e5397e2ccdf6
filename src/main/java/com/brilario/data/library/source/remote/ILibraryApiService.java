/*
 * Gathers in one interface the remote library calls whose signatures match those on
 * ISpecialtyApiService, IProcedureAPIService and IProcedureAuthRequirementsAPIService. Each Single
 * carries a Retrofit Result, so network failures arrive as a value rather than as an error signal.
 */
package com.brilario.data.library.source.remote;

import com.brilario.data.library.model.gson.ProcedureAuthRequirements;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava2.Result;

public interface ILibraryApiService {

    Single<Result<ResponseBody>> requestSpecialties(String auth, String distgroups);

    Single<Result<ResponseBody>> requestProcedure(String auth, String id);

    Single<Result<ResponseBody>> requestProcedureHeaders(String auth, String distgroups);

    Single<Result<ProcedureAuthRequirements>> requestProcedureAuthRequirements(
            String auth, String id);

    Completable sendEulaAgreed(String auth, int id);
}
