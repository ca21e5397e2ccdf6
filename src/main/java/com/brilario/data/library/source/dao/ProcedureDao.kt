/*
 * Declares storage for Procedure records: a synchronous insert and delete-all, RxJava reads by
 * uuid or download state, and a Completable bulk operation over a nullable list.
 */
package com.brilario.data.library.source.dao

import io.reactivex.Single
import io.reactivex.Completable
import com.brilario.data.library.model.room.procedure.Procedure

abstract class ProcedureDao {
    abstract fun deleteAll()

    abstract fun getProcedure(uuid: String?): Single<Procedure>

    abstract fun getProcedures(downloadState: Int): Single<List<Procedure>>

    abstract fun deleteProcedures(procedures: ArrayList<Procedure>?): Completable

    abstract fun insertProcedure(procedure: Procedure)
}
