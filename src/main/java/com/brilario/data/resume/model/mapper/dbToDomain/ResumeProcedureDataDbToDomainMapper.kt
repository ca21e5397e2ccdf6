package com.brilario.data.resume.model.mapper.dbToDomain

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.domain.resume.model.ResumeProcedureDataModel

class ResumeProcedureDataDbToDomainMapper : NotNullMapper {
    /**
     * The unchecked cast throws ClassCastException for any input other than ResumeProcedureData.
     * Arguments are positional, so their order must match the model's constructor.
     */
    override fun map(input: Any): ResumeProcedureDataModel = (input as ResumeProcedureData).run {
        ResumeProcedureDataModel(userId, procedureId, pushedSuccessfully, lastVisitedPhaseId, lastVisitedStepOrderWithinPhase, dateProduced)
    }
}
