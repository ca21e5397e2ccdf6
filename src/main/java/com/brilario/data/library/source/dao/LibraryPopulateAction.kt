/*
 * Replaces library content as an RxJava Action: run clears procedures and specialties through the
 * DAO, then inserts the header, specialty and asset lists held since construction.
 */
package com.brilario.data.library.source.dao

import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.data.library.model.room.SpecialtyDbModel
import io.reactivex.functions.Action

class LibraryPopulateAction(val dao: LibraryDao,
                            val procedureHeaders: ArrayList<ProcedureHeaderDbModel>,
                            val specialties: ArrayList<SpecialtyDbModel>,
                            val assets: ArrayList<AssetDbModel>) : Action {
    /**
     * Deletes come before inserts so the new lists are not merged with old procedure and specialty
     * rows.
     */
    override fun run() {
        dao.deleteProcedures()
        dao.deleteSpecialties()

        dao.insertProcedureHeaders(procedureHeaders)
        dao.insertSpecialties(specialties)
        dao.insertAssets(assets)
    }
}
