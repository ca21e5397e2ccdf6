/*
 * Returns one DAO from the TsRoomDatabase on each get() call, chosen by providerIndex: 0 gives
 * homeDao, 1 gives libraryProcedureDao, and any other value gives userDao. Each call fetches and
 * casts the database from databaseProvider again.
 */
package com.brilario.data.database

import javax.inject.Provider

/**
 * Provides the home, procedure or user DAO of the [TsRoomDatabase], selected by [providerIndex].
 */
class HomeLibraryUserDaoFactory(
    private val module: DatabaseModule,
    private val databaseProvider: Provider<*>,
    private val providerIndex: Int
) : Provider<Any> {
  override fun get(): Any {
    when (providerIndex) {
        0 -> {
          val database = databaseProvider.get() as TsRoomDatabase
          val homeDao = database.homeDao()
          // Throws Dagger's null-from-provides error instead of returning a null DAO.
          dagger.internal.Preconditions.checkNotNullFromProvides(homeDao)
          return homeDao
        }
        1 -> {
          val database = databaseProvider.get() as TsRoomDatabase
          val procedureDao = database.libraryProcedureDao()
          dagger.internal.Preconditions.checkNotNullFromProvides(procedureDao)
          return procedureDao
        }
        else -> {
          val database = databaseProvider.get() as TsRoomDatabase
          val userDao = database.userDao()
          dagger.internal.Preconditions.checkNotNullFromProvides(userDao)
          return userDao
        }
    }
  }
}
