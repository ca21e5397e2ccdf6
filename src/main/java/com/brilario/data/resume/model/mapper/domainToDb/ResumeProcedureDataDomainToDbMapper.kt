package com.brilario.data.resume.model.mapper.domainToDb

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.domain.resume.model.ResumeProcedureDataModel

class ResumeProcedureDataDomainToDbMapper : NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData> {
    override fun map(input: ResumeProcedureDataModel): ResumeProcedureData = input.run {
        // Arguments are positional and must follow the order of the Realm constructor.
        ResumeProcedureData(userId, procedureId, pushedSuccessfully, lastVisitedPhaseId, lastVisitedStepOrderWithinPhase, dateProduced)
    }
}
