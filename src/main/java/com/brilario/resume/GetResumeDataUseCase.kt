/*
 * Fetches saved resume progress for one procedure by passing its id straight to the repository.
 */
package com.brilario.resume

import com.brilario.common.SingleUseCase
import com.brilario.core.OptionalKt
import com.brilario.data.resume.IUserResumeRepository
import com.brilario.domain.resume.model.ResumeProcedureDataModel
import io.reactivex.Single

class GetResumeDataUseCase(
    private val userResumeRepository: IUserResumeRepository
) : SingleUseCase<String, ResumeProcedureDataModel> {

    /**
     * The Single carries an OptionalKt, so callers must handle Empty as well as Value.
     */
    override fun execute(procedureId: String): Single<OptionalKt<ResumeProcedureDataModel>> =
        userResumeRepository.getResumeProcedureDataFor(procedureId)
}
