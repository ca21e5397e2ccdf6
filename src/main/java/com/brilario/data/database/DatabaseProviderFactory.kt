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
    /**
     * Returns a new instance on every call; nothing here caches the database or the cache.
     */
    override fun get(): Any {
        // An id of 0 builds the Room database, and any other id builds the LibraryCache.
        return when (id) {
            0 -> {
                // Fails fast when the module is missing or of the wrong type
                module as ProviderModule
                // The provider order matters: the first must yield a Context and the second the
                // converter, or the cast throws ClassCastException.
                val context = firstProvider.get() as Context
                val userConverter = secondProvider.get() as EncryptedUserConverter
                // Versions covered by the listed migrations keep their data. Any other upgrade
                // path makes Room drop and recreate the tables, so every schema bump needs a
                // migration here.
                Room.databaseBuilder(context, TsRoomDatabase::class.java, "my-hub-db")
                    .addMigrations(Migrations.MIGRATION_01)
                    .addMigrations(Migrations.MIGRATION_02)
                    .addMigrations(Migrations.MIGRATION_03)
                    .addMigrations(Migrations.MIGRATION_04)
                    .addMigrations(Migrations.MIGRATION_05)
                    .addMigrations(Migrations.MIGRATION_06)
                    .addMigrations(Migrations.MIGRATION_07)
                    .addMigrations(Migrations.MIGRATION_08)
                    .addMigrations(Migrations.MIGRATION_09)
                    .addMigrations(Migrations.MIGRATION_10)
                    .addMigrations(Migrations.MIGRATION_11)
                    .addMigrations(Migrations.MIGRATION_12)
                    .addMigrations(Migrations.MIGRATION_13)
                    .addMigrations(Migrations.MIGRATION_14)
                    .addMigrations(Migrations.MIGRATION_15)
                    .addMigrations(Migrations.MIGRATION_16)
                    .addMigrations(Migrations.MIGRATION_17)
                    .addMigrations(Migrations.MIGRATION_18)
                    .fallbackToDestructiveMigration()
                    .addTypeConverter(userConverter)
                    .build()
            }
            else -> {
                // Fails fast when the module is missing or of the wrong type
                module as com.google.firebase.b
                // Here the first provider must yield the DAO and the second the scheduler
                // provider.
                val libraryDao = firstProvider.get() as LibraryDao
                val schedulerProvider = secondProvider.get() as SchedulerProvider
                LibraryCache(libraryDao, schedulerProvider)
            }
        }
    }
}
