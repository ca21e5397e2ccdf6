/*
 * Converts a Retrofit RxJava2 Result holding procedure authorization requirements into an optional
 * domain model. A Result with no response or no body yields None. Otherwise each nullable field
 * gets a default.
 */
package com.brilario.data.library

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.brilario.data.library.model.gson.ProcedureAuthRequirements
import com.brilario.domain.library.model.ProcedureAuthRequirementsModel
import retrofit2.adapter.rxjava2.Result

class LibraryResultMapper(
    private val deserializer: LibraryRepositoryImpl
) : (Result<ProcedureAuthRequirements>) -> Option<ProcedureAuthRequirementsModel> {
    /**
     * Example: a body with missingFields null, eulaContent "x" and eulaId null gives Some with
     * empty missingFields, eulaContent "x" and eulaId 0.
     */
    override fun invoke(result: Result<ProcedureAuthRequirements>): Option<ProcedureAuthRequirementsModel> =
        result.response()?.body()?.let { procedureAuth ->
            Some(
                ProcedureAuthRequirementsModel(
                    missingFields = procedureAuth.missingFields.orEmpty(),
                    eulaContent = procedureAuth.eulaContent.orEmpty(),
                    eulaId = procedureAuth.eulaId ?: 0
                )
            )
        } ?: None
}
