/*
 * Builds the API request body for a resume model.
 */
package com.brilario.data.resume.model.mapper.domainToApi

import com.brilario.core.NotNullMapper
import com.brilario.core.api.ApiUtils
import com.brilario.domain.resume.model.ResumeProcedureDataModel
import okhttp3.RequestBody

class ResumeProcedureDataDomainToApiMapper : NotNullMapper<ResumeProcedureDataModel, RequestBody> {
    override fun map(input: ResumeProcedureDataModel): RequestBody = input.run {
        // The JSON text is whatever the model's toString() returns, so that method alone decides
        // the payload.
        ApiUtils.generateJsonRequestBody(toString())
    }
}
