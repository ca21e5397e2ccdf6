/*
 * Builds one of two dependencies on each get call, picked by id: id 0 opens the Room database with
 * its converter and migration chain, and any other id makes a LibraryCache. Each branch casts the
 * two providers' results to the types it needs, so a provider of the wrong type fails with a
 * ClassCastException when get runs, not at construction. Nothing is cached here, so each call
 * builds a new object.
 */
package com.brilario.data.database

import android.content.Context
import androidx.room.Room
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.library.source.dao.LibraryDao
import com.brilario.data.library.source.local.LibraryCache
import javax.inject.Provider

/**
 * Switching provider: [id] selects which dependency [get] creates from [module]
 * and the two given providers.
 */
class DatabaseProviderFactory(
    val module: Any,
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val id: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (id) {
            0 -> {
                // Fails fast when the module is missing or of the wrong type
                module as DatabaseModule
                val context = firstProvider.get() as Context
                val userConverter = secondProvider.get() as EncryptedUserConverter
                // Migrations run one step at a time from the installed schema version up to 19.
                // When no chain covers a version, fallbackToDestructiveMigration makes Room drop
                // and recreate the tables, which loses stored data. The given converter instance
                // is registered so Room uses this object rather than creating its own.
                Room.databaseBuilder(context, TsRoomDatabase::class.java, "my-hub-db")
                    .addMigrations(DatabaseMigrations.MIGRATION_1_2)
                    .addMigrations(DatabaseMigrations.MIGRATION_2_3)
                    .addMigrations(DatabaseMigrations.MIGRATION_3_4)
                    .addMigrations(DatabaseMigrations.MIGRATION_4_5)
                    .addMigrations(DatabaseMigrations.MIGRATION_5_6)
                    .addMigrations(DatabaseMigrations.MIGRATION_6_7)
                    .addMigrations(DatabaseMigrations.MIGRATION_7_8)
                    .addMigrations(DatabaseMigrations.MIGRATION_8_9)
                    .addMigrations(DatabaseMigrations.MIGRATION_9_10)
                    .addMigrations(DatabaseMigrations.MIGRATION_10_11)
                    .addMigrations(DatabaseMigrations.MIGRATION_11_12)
                    .addMigrations(DatabaseMigrations.MIGRATION_12_13)
                    .addMigrations(DatabaseMigrations.MIGRATION_13_14)
                    .addMigrations(DatabaseMigrations.MIGRATION_14_15)
                    .addMigrations(DatabaseMigrations.MIGRATION_15_16)
                    .addMigrations(DatabaseMigrations.MIGRATION_16_17)
                    .addMigrations(DatabaseMigrations.MIGRATION_17_18)
                    .addMigrations(DatabaseMigrations.MIGRATION_18_19)
                    .fallbackToDestructiveMigration()
                    .addTypeConverter(userConverter)
                    .build()
            }
            else -> {
                // Fails fast when the module is missing or of the wrong type
                module as com.google.firebase.b
                // Any id other than 0 takes this branch.
                val libraryDao = firstProvider.get() as LibraryDao
                val schedulerProvider = secondProvider.get() as SchedulerProvider
                LibraryCache(libraryDao, schedulerProvider)
            }
        }
    }
}
