/*
 * Returns one DAO from the TsRoomDatabase on each get() call, chosen by the providerIndex fixed at
 * construction: 0 gives assetDao, 1 gives libraryDao, and any other value gives resumeDao. Every
 * call fetches the database from databaseProvider again and casts it, so a provider that yields
 * another type fails with ClassCastException.
 */
package com.brilario.data.database

import javax.inject.Provider

/**
 * Provides the asset, library or resume DAO of the [TsRoomDatabase], selected by [providerIndex].
 */
class AssetLibraryResumeDaoFactory(
    private val module: DatabaseModule,
    private val databaseProvider: Provider<*>,
    private val providerIndex: Int
) : Provider<Any> {
  override fun get(): Any {
    when (providerIndex) {
        0 -> {
          val database = databaseProvider.get() as TsRoomDatabase
          val assetDao = database.assetDao()
          // Throws Dagger's null-from-provides error instead of returning a null DAO.
          dagger.internal.Preconditions.checkNotNullFromProvides(assetDao)
          return assetDao
        }
        1 -> {
          val database = databaseProvider.get() as TsRoomDatabase
          val libraryDao = database.libraryDao()
          dagger.internal.Preconditions.checkNotNullFromProvides(libraryDao)
          return libraryDao
        }
        else -> {
          val database = databaseProvider.get() as TsRoomDatabase
          val resumeDao = database.resumeDao()
          dagger.internal.Preconditions.checkNotNullFromProvides(resumeDao)
          return resumeDao
        }
    }
  }
}
