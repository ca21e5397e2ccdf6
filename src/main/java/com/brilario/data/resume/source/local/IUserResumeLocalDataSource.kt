/*
 * Declares local storage for resume records: writes return Completable, the lookup of one user's
 * procedure returns a Single, and the not-pushed query returns a plain List at once.
 */
package com.brilario.data.resume.source.local

import com.brilario.core.OptionalKt
import com.brilario.data.resume.model.realm.ResumeProcedureData

import io.reactivex.Completable
import io.reactivex.Single

interface IUserResumeLocalDataSource {
    fun refreshResumeProcedureData(resumeProcedureData: ResumeProcedureData): Completable
    fun markCompleted(resumeProcedureData: ResumeProcedureData): Completable
    fun cleanUpByDate(): Completable
    fun getNotPushedResumeProcedureData(): List<ResumeProcedureData>
    fun getResumeProcedureDataFor(userId: String, procedureId: String): Single<OptionalKt<ResumeProcedureData>>
}
