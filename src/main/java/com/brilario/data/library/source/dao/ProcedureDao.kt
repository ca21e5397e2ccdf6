package com.brilario.data.library.source.dao

import com.brilario.data.library.model.room.procedure.Procedure

/**
 * getProcedure accepts a null uuid, and getProcedures filters by an Int download state code.
 */
abstract class ProcedureDao {
    abstract fun deleteAll()

    abstract fun getProcedure(uuid: String?): io.reactivex.internal.operators.single.a

    abstract fun getProcedures(downloadState: Int): io.reactivex.internal.operators.single.a

    abstract fun deleteProcedures(procedures: ArrayList<Procedure>?): io.reactivex.internal.operators.completable.d

    abstract fun insertProcedure(procedure: Procedure)
}
