/*
 * Declares the contract for resume-procedure records: local save, completion marking and cleanup
 * as Completables, sending to the server, a synchronous list of unpushed records, and a
 * per-procedure lookup that emits an optional.
 */
package com.brilario.data.resume

import com.brilario.core.OptionalKt
import com.brilario.domain.resume.model.ResumeProcedureDataModel

import io.reactivex.Completable
import io.reactivex.Single

interface IUserResumeRepository {
    fun saveResumeProcedureData(resumeProcedureDataModel: ResumeProcedureDataModel): Completable
    fun sendUserResumeInformation(resumeInformation: ResumeProcedureDataModel): Completable
    fun getNotPushedResumeProcedureData(): List<ResumeProcedureDataModel>
    fun getResumeProcedureDataFor(procedureId: String): Single<OptionalKt<ResumeProcedureDataModel>>
    fun cleanUp(): Completable
    fun markCompleted(resumeProcedureData: ResumeProcedureDataModel): Completable
}
