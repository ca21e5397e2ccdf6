package com.brilario.data.resume.model.mapper.domainToDb

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.domain.resume.model.ResumeProcedureDataModel

class ResumeProcedureDataDomainToDbMapper : NotNullMapper {
    override fun map(input: Any): ResumeProcedureData = (input as ResumeProcedureDataModel).run {
        // Throws ClassCastException for non-model input. Arguments are positional and must follow
        // the order of the Realm constructor.
        ResumeProcedureData(userId, procedureId, pushedSuccessfully, lastVisitedPhaseId, lastVisitedStepOrderWithinPhase, dateProduced)
    }
}
