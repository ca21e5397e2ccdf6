/*
 * Declares eight abstract DAO accessors on a RoomDatabase subclass. The two DAO factories call six
 * of them; bffDao and libraryPhaseDao are not reached through either factory.
 */
package com.brilario.data.database

import androidx.room.RoomDatabase
import com.brilario.data.asset.source.dao.AssetCacheInfoDao
import com.brilario.data.bff.BffDao
import com.brilario.data.home.local.HomeDao
import com.brilario.data.library.source.dao.DownloadDao
import com.brilario.data.library.source.dao.LibraryDao
import com.brilario.data.library.source.dao.ProcedureDao
import com.brilario.data.resume.model.room.ResumePhaseDao
import com.brilario.data.user.source.local.RxUserLocalSource

abstract class TsRoomDatabase : RoomDatabase() {

    /**
     * Returns RxUserLocalSource, which HomeLibraryUserDaoFactory hands out for any providerIndex
     * other than 0 or 1.
     */
    abstract fun userDao(): RxUserLocalSource
    abstract fun assetDao(): AssetCacheInfoDao
    abstract fun bffDao(): BffDao
    abstract fun homeDao(): HomeDao
    abstract fun libraryDao(): LibraryDao
    abstract fun libraryPhaseDao(): DownloadDao
    abstract fun libraryProcedureDao(): ProcedureDao
    abstract fun resumeDao(): ResumePhaseDao
}
