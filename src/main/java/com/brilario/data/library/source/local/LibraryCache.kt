package com.brilario.data.library.source.local

import android.annotation.SuppressLint
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.library.model.room.ProcedureHeaderWithAsset
import com.brilario.data.library.model.room.SpecialtyDbModel
import com.brilario.data.library.source.dao.LibraryDao

/**
 * Holds the last procedure and specialty lists read from the DAO.
 */
class LibraryCache(val libraryDao: LibraryDao,
                   val schedulerProvider: SchedulerProvider) {

    private var procedures = listOf<ProcedureHeaderWithAsset>()
    private var specialties = listOf<SpecialtyDbModel>()

    /**
     * Reads the cached list without forcing a refresh.
     */
    fun findProcedure(procedureUuid: String): ProcedureHeaderWithAsset? {
        val list = getProcedures(false)
        return list.firstOrNull { it.uuid == procedureUuid }
    }

    @SuppressLint("CheckResult")
    fun getProcedures(refresh: Boolean): List<ProcedureHeaderWithAsset> {
        // An empty list counts as not loaded, so an empty table is queried again on every call.
        if (procedures.isEmpty() || refresh) {
            // blockingGet holds the calling thread until the DAO query finishes.
            procedures =
                libraryDao.getProcedureHeaders()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.io()).blockingGet()
        }

        return procedures
    }

    @SuppressLint("CheckResult")
    fun getSpecialties(refresh: Boolean): List<SpecialtyDbModel> {
        if (specialties.isEmpty() || refresh) {
            specialties =
                libraryDao.getSpecialties()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.io()).blockingGet()
        }

        return specialties
    }

    /**
     * Drops the held lists and the library's procedure, specialty and asset rows behind them.
     */
    fun clear() {
        procedures = listOf()
        specialties = listOf()
        libraryDao.deleteProcedures()
        libraryDao.deleteSpecialties()
        libraryDao.deleteAssets()
    }

    /**
     * Marks the DAO as holding a newly written procedure list, so the next read loads it again.
     */
    fun setProceduresCached(cached: Boolean) {
        if (cached) procedures = listOf()
    }

    /**
     * Marks the DAO as holding a newly written specialty list, so the next read loads it again.
     */
    fun setSpecialtiesCached(cached: Boolean) {
        if (cached) specialties = listOf()
    }
}
