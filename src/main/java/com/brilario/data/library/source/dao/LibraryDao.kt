/*
 * Declares storage for procedure headers, specialties and assets. Reads return an RxJava Single,
 * while inserts and deletes run synchronously on the caller's thread. The open prepopulate method
 * combines the three deletes into one reset that subclasses may override.
 */
package com.brilario.data.library.source.dao

import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.data.library.model.room.ProcedureHeaderWithAsset
import com.brilario.data.library.model.room.SpecialtyDbModel
import io.reactivex.Single

abstract class LibraryDao {
    abstract fun getProcedureHeaders(): Single<List<ProcedureHeaderWithAsset>>

    abstract fun getSpecialties(): Single<List<SpecialtyDbModel>>

    abstract fun loadProcedure(uuid: String): Single<AssetDbModel>

    abstract fun insertProcedureHeaders(headers: List<ProcedureHeaderDbModel>)

    abstract fun insertSpecialties(headers: List<SpecialtyDbModel>)

    abstract fun insertAssets(headers: List<AssetDbModel>)

    abstract fun deleteProcedures()

    abstract fun deleteSpecialties()

    abstract fun deleteAssets()

    // Clears all library tables
    open fun prepopulate(notUsed: Unit) {
        // The Unit argument is never read; tables are cleared in the order procedures,
        // specialties, then assets.
        deleteProcedures()
        deleteSpecialties()
        deleteAssets()
    }
}
