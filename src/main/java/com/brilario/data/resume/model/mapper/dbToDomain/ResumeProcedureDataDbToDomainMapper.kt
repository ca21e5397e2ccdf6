/*
 * Turns a stored Realm resume record into the domain model by copying its six values straight
 * across, unchecked, so the Realm defaults (empty strings, false, step order -1) pass through as
 * they are.
 */
package com.brilario.data.resume.model.mapper.dbToDomain

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.domain.resume.model.ResumeProcedureDataModel

class ResumeProcedureDataDbToDomainMapper : NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel> {
    /**
     * Arguments are positional, so their order must match the model's constructor.
     */
    override fun map(input: ResumeProcedureData): ResumeProcedureDataModel = input.run {
        ResumeProcedureDataModel(userId, procedureId, pushedSuccessfully, lastVisitedPhaseId, lastVisitedStepOrderWithinPhase, dateProduced)
    }
}
