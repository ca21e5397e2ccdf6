/*
 * Implements a Room database over ten SQLite tables and hands out the data-access objects that
 * read and write them. createOpenHelper wraps a delegate in a RoomOpenHelper: the delegate creates
 * the tables on a fresh file, drops them for a destructive migration, and checks the live schema
 * against the expected column sets after migrations. When the file opens, onOpen stores the handle
 * and starts invalidation tracking on the same ten table names before any user callbacks run.
 * clearAllTables empties those tables in one transaction. Each of the eight DAO getters builds its
 * object on first use and caches it in a volatile field, all locking on the database instance.
 */
package com.brilario.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.brilario.data.asset.source.dao.AssetCacheInfoDao
import com.brilario.data.asset.source.dao.AssetCacheInfoDaoImpl
import com.brilario.data.bff.BffDao
import com.brilario.data.bff.BffDaoImpl
import com.brilario.data.home.local.HomeDao
import com.brilario.data.home.local.HomeTileDaoImpl
import com.brilario.data.library.source.dao.DownloadDao
import com.brilario.data.library.source.dao.LibraryDao
import com.brilario.data.library.source.dao.LibraryDaoImpl
import com.brilario.data.library.source.dao.PhaseDaoImpl
import com.brilario.data.library.source.dao.ProcedureDao
import com.brilario.data.library.source.dao.ProcedureDaoImpl
import com.brilario.data.resume.model.room.ResumePhaseDao
import com.brilario.data.resume.model.room.ResumePhaseDaoImpl
import com.brilario.data.user.source.local.RoomUserLocalSource
import com.brilario.data.user.source.local.RxUserLocalSource

/**
 * Concrete database that the Room base class drives: it supplies the open helper, the invalidation
 * tracker, converter and auto-migration metadata, and cached DAO objects, all keyed to the same
 * ten tables.
 */
class TsRoomDatabase_Impl : TsRoomDatabase() {

    /**
     * Cached home DAO, null until homeDao is first called. The volatile write lets other threads
     * see the built object without taking the lock.
     */
    @Volatile
    @JvmField
    var _homeTileDao: HomeTileDaoImpl? = null

    /**
     * Cached library DAO, filled lazily by libraryDao under the instance lock and then read
     * without locking.
     */
    @Volatile
    @JvmField
    var _libraryDaoImpl: LibraryDaoImpl? = null

    /**
     * Cached procedure DAO, set once by libraryProcedureDao and reused for the life of this
     * database instance.
     */
    @Volatile
    @JvmField
    var _procedureDaoImpl: ProcedureDaoImpl? = null

    /**
     * Backs libraryPhaseDao. It holds the PhaseDaoImpl that callers receive through the
     * DownloadDao interface.
     */
    @Volatile
    @JvmField
    var _phaseDaoImpl: PhaseDaoImpl? = null

    /**
     * Cached resume DAO, created on the first resumeDao call. No code in this class sets it back
     * to null.
     */
    @Volatile
    @JvmField
    var _resumePhaseDaoImpl: ResumePhaseDaoImpl? = null

    /**
     * Cached BFF DAO, filled by bffDao using the same double-checked pattern as the other getters.
     */
    @Volatile
    @JvmField
    var _bffDaoImpl: BffDaoImpl? = null

    /**
     * Holds the user source that userDao returns as RxUserLocalSource. It is internal rather than
     * public like the other cache fields, so only code in the same module can read or write it
     * directly.
     */
    @Volatile
    @JvmField
    internal var _roomUserLocalSource: RoomUserLocalSource? = null

    /**
     * Cached asset-cache DAO, created by assetDao. Callers receive it as AssetCacheInfoDao.
     */
    @Volatile
    @JvmField
    var _assetCacheInfoDaoImpl: AssetCacheInfoDaoImpl? = null

    /**
     * The two empty maps mean no shadow tables and no views to map onto base tables. The ten names
     * must match the tables in createAllTables. A table left out of this list would still be
     * written, but observers of queries on it would never be told about the change.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
            this, HashMap<String, String>(0), HashMap<String, Set<String>>(0),
            "home_tile_table", "asset_table", "procedure_header_table", "specialty_table",
            "resume_phase_data_table", "cached_bff_json_table", "user_table", "phases_table",
            "procedure_table", "asset_cache_info_table"
    )

    /**
     * Empties the ten tables of createAllTables in one transaction, then checkpoints the WAL and
     * vacuums when no transaction is open.
     */
    override fun clearAllTables() {
        // Throws if called on the main thread while main-thread queries are disabled. This is
        // needed because the deletes and the VACUUM below can take a long time on large tables.
        super.assertNotMainThread()
        // Getting the writable database may open the file, running createAllTables or migrations
        // first if this is the first access.
        val _db = super.openHelper.writableDatabase
        // The finally block runs even if a DELETE throws, so the transaction is always ended and
        // never left open on this connection.
        try {
            // Goes through the base class rather than _db so Room's own transaction handling,
            // including invalidation bookkeeping, sees the work.
            super.beginTransaction()
            // Same ten tables and order as the invalidation tracker. With no foreign keys declared
            // in the schema, the order does not affect whether a delete succeeds.
            for (table in listOf(
                "home_tile_table", "asset_table", "procedure_header_table", "specialty_table",
                "resume_phase_data_table", "cached_bff_json_table", "user_table", "phases_table",
                "procedure_table", "asset_cache_info_table"
            )) {
                // A DELETE without WHERE removes all rows but keeps the table and its schema.
                // room_master_table is not in the list, so the identity hash survives.
                _db.execSQL("DELETE FROM `$table`")
            }
            // Marks the deletes for commit. If any execSQL above throws, this line is skipped and
            // endTransaction rolls all ten tables back together.
            super.setTransactionSuccessful()
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful ran. If this
            // call is nested inside a caller's transaction, only the outer end commits.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. For example, if a caller had already
            // begun a transaction before calling clearAllTables, the nested end at 87 still leaves
            // one open, so inTransaction is true and the VACUUM is skipped instead of failing.
            if (!_db.inTransaction()) {
                // Rebuilds the file so the space freed by the deletes is returned rather than kept
                // as free pages.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Called by the Room base during initialisation. Nothing here opens the file yet; opening
     * waits until the returned helper first hands out a database.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 19 is the schema version the delegate builds. An older file on disk triggers the
        // migrations supplied through config before onValidateSchema runs.
        val _openCallback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(19) {
            // Runs only when the database file is first created. IF NOT EXISTS keeps each
            // statement harmless if a table is already present.
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                // The id is AUTOINCREMENT, so SQLite never reuses a deleted key. For example,
                // after rows 1 to 3 are inserted and row 3 is deleted, the next insert with no id
                // gets 4, not 3.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `home_tile_table` (`tileType` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `text` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `deeplink` TEXT NOT NULL, `pageName` TEXT NOT NULL, `uiElementName` TEXT NOT NULL, `uiElementValue` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `asset_table` (`uuid` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                // Columns such as phaseUuids, specialtyUuids and labels are stored as single TEXT
                // values. The DAOs or converters must turn them back into their Kotlin types.
                // isPurchasable is a 0/1 INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `procedure_header_table` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `phaseUuids` TEXT NOT NULL, `iconUuid` TEXT NOT NULL, `deepLink` TEXT NOT NULL, `contentType` TEXT NOT NULL, `author` TEXT NOT NULL, `specialtyUuids` TEXT NOT NULL, `subSpecialties` TEXT NOT NULL, `datePublished` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `isPurchasable` INTEGER NOT NULL, `videoCount` INTEGER NOT NULL, `labels` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `specialty_table` (`uuid` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `procedures` TEXT NOT NULL, `videos` TEXT NOT NULL, `curriculums` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                // Like home_tile_table, this uses an AUTOINCREMENT id. Several rows may therefore
                // share the same phaseId and procedureId, because nothing here makes those columns
                // unique.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `resume_phase_data_table` (`phaseId` TEXT NOT NULL, `procedureId` TEXT NOT NULL, `mode` TEXT NOT NULL, `lastVisitedStep` INTEGER NOT NULL, `numberOfRightAnswers` INTEGER NOT NULL, `numberOfQuestions` INTEGER NOT NULL, `dateProduced` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_bff_json_table` (`url` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`url`))")
                // Unlike the two AUTOINCREMENT tables, id is a plain INTEGER primary key.
                // Inserting a second row with the same id conflicts with the first unless the
                // DAO's insert strategy replaces it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`personalData` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `profession` TEXT NOT NULL, `professionStatus` TEXT NOT NULL, `userSpecialties` TEXT NOT NULL, `userSubSpecialties` TEXT NOT NULL, `distributionGroups` TEXT NOT NULL, `professionStatusLabel` TEXT NOT NULL, `specialtiesLabel` TEXT NOT NULL, `subSpecialtiesLabel` TEXT NOT NULL, `avatar` TEXT NOT NULL, `country` TEXT NOT NULL, `hospital` TEXT NOT NULL, `verifiedMedicalProfessional` INTEGER NOT NULL, `bookmarks` TEXT NOT NULL, `abilities` TEXT NOT NULL, `profilePictureUrl` TEXT NOT NULL, `accounts` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // bestUserScore is REAL, the only floating-point column in the schema.
                // downloadState and the is* flags are INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `phases_table` (`uuid` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `deepLink` TEXT NOT NULL, `bestUserScore` REAL NOT NULL, `isViewed` INTEGER NOT NULL, `isLearnCompleted` INTEGER NOT NULL, `isHasTest` INTEGER NOT NULL, `mcq` TEXT NOT NULL, `phaseInfoTest` TEXT NOT NULL, `phaseInfo` TEXT NOT NULL, `procedureId` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `procedure_table` (`uuid` TEXT NOT NULL, `icon` TEXT NOT NULL, `card` TEXT NOT NULL, `name` TEXT NOT NULL, `channel` TEXT NOT NULL, `devices` TEXT NOT NULL, `overview` TEXT NOT NULL, `deepLink` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `productId` TEXT NOT NULL, `isPurchasable` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `productInfoUrl` TEXT NOT NULL, `isOverviewSeen` INTEGER NOT NULL, `isKeyInstrumentsSeen` INTEGER NOT NULL, `isEligibleForCpd` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
                // Here version is TEXT, while asset_table stores version as INTEGER.
                // onValidateSchema checks each table's types separately, so the two must not be
                // unified in one place only.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `asset_cache_info_table` (`uuid` TEXT NOT NULL, `url` TEXT NOT NULL, `version` TEXT NOT NULL, `accessIndex` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `extension` TEXT NOT NULL, `downloadedPhaseUuids` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                // Room's bookkeeping table, outside the entity list, so it is neither cleared nor
                // dropped by the methods in this class.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 makes INSERT OR REPLACE keep exactly one row. The hash literal
                // must equal the first hash passed to RoomOpenHelper below, or the next open
                // reports a schema identity mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'facb0f6d5474a93b940759586b2e3e15')")
            }

            // Used for destructive migration: the ten entity tables are dropped and
            // createAllTables then rebuilds them empty. room_master_table is kept and its row
            // overwritten.
            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `home_tile_table`")
                _db.execSQL("DROP TABLE IF EXISTS `asset_table`")
                _db.execSQL("DROP TABLE IF EXISTS `procedure_header_table`")
                _db.execSQL("DROP TABLE IF EXISTS `specialty_table`")
                _db.execSQL("DROP TABLE IF EXISTS `resume_phase_data_table`")
                _db.execSQL("DROP TABLE IF EXISTS `cached_bff_json_table`")
                _db.execSQL("DROP TABLE IF EXISTS `user_table`")
                _db.execSQL("DROP TABLE IF EXISTS `phases_table`")
                _db.execSQL("DROP TABLE IF EXISTS `procedure_table`")
                _db.execSQL("DROP TABLE IF EXISTS `asset_cache_info_table`")
                // Callbacks are told only after every drop has run, so their
                // onDestructiveMigration sees a database with none of the ten tables.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks.get(_i).onDestructiveMigration(_db)
                    }
                }

            }

            // Runs after createAllTables on a brand-new file, letting registered callbacks seed
            // data into tables that already exist.
            override fun onCreate(_db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks.get(_i).onCreate(_db)
                    }
                }
            }

            // Runs on every open, after any create or migrate step has finished.
            override fun onOpen(_db: SupportSQLiteDatabase) {
                // Stored first because the invalidation tracker and callbacks may go through the
                // base class, which reads this handle.
                mDatabase = _db
                // Sets up change tracking for the ten names from createInvalidationTracker before
                // callbacks run. Writes that callbacks make here are therefore seen by the
                // tracker.
                internalInitInvalidationTracker(_db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks.get(_i).onOpen(_db)
                    }
                }
            }

            // No preparation is needed before migrations, so the hook is left empty.
            override fun onPreMigrate(_db: SupportSQLiteDatabase) {

            }

            // Runs after the supplied migrations and before onValidateSchema checks the result.
            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
                // Shrunk library helper run after every migration
                androidx.room.util.dropFtsSyncTriggers(_db)
            }

            // Returns on the first table that differs, so a single report names one table even if
            // several are wrong. A false result makes RoomOpenHelper throw rather than open a
            // database whose shape the DAOs do not expect.
            override fun onValidateSchema(_db: SupportSQLiteDatabase):
                    RoomOpenHelper.ValidationResult {
                // The capacity 10 equals the column count of home_tile_table, so the map never
                // resizes. Each block below follows the same size rule.
                val _columnsHomeTileTable = HashMap<String, TableInfo.Column>(10)
                // Column arguments are name, declared type, NOT NULL, position in the primary key
                // (0 for none), default value (none here), and the origin flag.
                _columnsHomeTileTable.put("tileType", TableInfo.Column("tileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("deeplink", TableInfo.Column("deeplink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("pageName", TableInfo.Column("pageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("uiElementName", TableInfo.Column("uiElementName", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHomeTileTable.put("uiElementValue", TableInfo.Column("uiElementValue",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Primary key position 1 marks id as the only key column. This must agree with the
                // PRIMARY KEY AUTOINCREMENT clause in createAllTables.
                _columnsHomeTileTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysHomeTileTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesHomeTileTable = HashSet<TableInfo.Index>(0)
                val _infoHomeTileTable = TableInfo("home_tile_table", _columnsHomeTileTable,
                        _foreignKeysHomeTileTable, _indicesHomeTileTable)
                // Reads the installed table's actual columns, foreign keys and indices from the
                // open database.
                val _existingHomeTileTable = TableInfo.read(_db, "home_tile_table")
                // Equality covers columns, foreign keys and indices. Here the expected sets of
                // foreign keys and indices are empty, so an extra index added by hand would also
                // cause a mismatch.
                if (! _infoHomeTileTable.equals(_existingHomeTileTable)) {
                    // Example: if a migration to 19 left home_tile_table without uiElementValue,
                    // the result carries this heading with both column sets printed, and opening
                    // fails.
                    return RoomOpenHelper.ValidationResult(false, "home_tile_table(com.brilario.data.home.local.model.HomeTileDbModel).\n"
                            + " Expected:\n" + _infoHomeTileTable + "\n"
                            + " Found:\n" + _existingHomeTileTable)
                }

                val _columnsAssetTable = HashMap<String, TableInfo.Column>(3)
                _columnsAssetTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetTable.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetTable.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAssetTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAssetTable = HashSet<TableInfo.Index>(0)
                val _infoAssetTable = TableInfo("asset_table", _columnsAssetTable,
                        _foreignKeysAssetTable, _indicesAssetTable)
                val _existingAssetTable = TableInfo.read(_db, "asset_table")
                if (! _infoAssetTable.equals(_existingAssetTable)) {
                    return RoomOpenHelper.ValidationResult(false, "asset_table(com.brilario.data.library.model.room.AssetDbModel).\n"
                            + " Expected:\n" + _infoAssetTable + "\n"
                            + " Found:\n" + _existingAssetTable)
                }

                // Fourteen columns. Only uuid has key position 1, so list-like TEXT columns such
                // as phaseUuids are checked only by type and nullability.
                val _columnsProcedureHeaderTable = HashMap<String, TableInfo.Column>(14)
                _columnsProcedureHeaderTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("phaseUuids", TableInfo.Column("phaseUuids",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("iconUuid", TableInfo.Column("iconUuid", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("deepLink", TableInfo.Column("deepLink", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("contentType", TableInfo.Column("contentType",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("author", TableInfo.Column("author", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("specialtyUuids", TableInfo.Column("specialtyUuids",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("subSpecialties", TableInfo.Column("subSpecialties",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("datePublished", TableInfo.Column("datePublished",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("viewCount", TableInfo.Column("viewCount",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("isPurchasable", TableInfo.Column("isPurchasable",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("videoCount", TableInfo.Column("videoCount",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureHeaderTable.put("labels", TableInfo.Column("labels", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysProcedureHeaderTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesProcedureHeaderTable = HashSet<TableInfo.Index>(0)
                val _infoProcedureHeaderTable = TableInfo("procedure_header_table",
                        _columnsProcedureHeaderTable, _foreignKeysProcedureHeaderTable,
                        _indicesProcedureHeaderTable)
                val _existingProcedureHeaderTable = TableInfo.read(_db, "procedure_header_table")
                if (! _infoProcedureHeaderTable.equals(_existingProcedureHeaderTable)) {
                    return RoomOpenHelper.ValidationResult(false, "procedure_header_table(com.brilario.data.library.model.room.ProcedureHeaderDbModel).\n"
                            + " Expected:\n" + _infoProcedureHeaderTable + "\n"
                            + " Found:\n" + _existingProcedureHeaderTable)
                }

                // Six columns for specialty_table. procedures, videos and curriculums are checked
                // as plain NOT NULL TEXT.
                val _columnsSpecialtyTable = HashMap<String, TableInfo.Column>(6)
                _columnsSpecialtyTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpecialtyTable.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpecialtyTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpecialtyTable.put("procedures", TableInfo.Column("procedures", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpecialtyTable.put("videos", TableInfo.Column("videos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSpecialtyTable.put("curriculums", TableInfo.Column("curriculums", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSpecialtyTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSpecialtyTable = HashSet<TableInfo.Index>(0)
                val _infoSpecialtyTable = TableInfo("specialty_table", _columnsSpecialtyTable,
                        _foreignKeysSpecialtyTable, _indicesSpecialtyTable)
                val _existingSpecialtyTable = TableInfo.read(_db, "specialty_table")
                if (! _infoSpecialtyTable.equals(_existingSpecialtyTable)) {
                    return RoomOpenHelper.ValidationResult(false, "specialty_table(com.brilario.data.library.model.room.SpecialtyDbModel).\n"
                            + " Expected:\n" + _infoSpecialtyTable + "\n"
                            + " Found:\n" + _existingSpecialtyTable)
                }

                // Eight columns. Only id is a key, so phaseId and procedureId are validated as
                // plain NOT NULL TEXT.
                val _columnsResumePhaseDataTable = HashMap<String, TableInfo.Column>(8)
                _columnsResumePhaseDataTable.put("phaseId", TableInfo.Column("phaseId", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsResumePhaseDataTable.put("procedureId", TableInfo.Column("procedureId",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsResumePhaseDataTable.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsResumePhaseDataTable.put("lastVisitedStep", TableInfo.Column("lastVisitedStep",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsResumePhaseDataTable.put("numberOfRightAnswers",
                        TableInfo.Column("numberOfRightAnswers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsResumePhaseDataTable.put("numberOfQuestions",
                        TableInfo.Column("numberOfQuestions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsResumePhaseDataTable.put("dateProduced", TableInfo.Column("dateProduced",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // id is checked as the sole primary key column, matching the AUTOINCREMENT
                // declaration.
                _columnsResumePhaseDataTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysResumePhaseDataTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesResumePhaseDataTable = HashSet<TableInfo.Index>(0)
                val _infoResumePhaseDataTable = TableInfo("resume_phase_data_table",
                        _columnsResumePhaseDataTable, _foreignKeysResumePhaseDataTable,
                        _indicesResumePhaseDataTable)
                val _existingResumePhaseDataTable = TableInfo.read(_db, "resume_phase_data_table")
                if (! _infoResumePhaseDataTable.equals(_existingResumePhaseDataTable)) {
                    return RoomOpenHelper.ValidationResult(false, "resume_phase_data_table(com.brilario.data.resume.model.room.ResumePhaseData).\n"
                            + " Expected:\n" + _infoResumePhaseDataTable + "\n"
                            + " Found:\n" + _existingResumePhaseDataTable)
                }

                // Two columns. url is the key, so each cached JSON body is looked up by its URL
                // and stored once per URL.
                val _columnsCachedBffJsonTable = HashMap<String, TableInfo.Column>(2)
                _columnsCachedBffJsonTable.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCachedBffJsonTable.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCachedBffJsonTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCachedBffJsonTable = HashSet<TableInfo.Index>(0)
                val _infoCachedBffJsonTable = TableInfo("cached_bff_json_table",
                        _columnsCachedBffJsonTable, _foreignKeysCachedBffJsonTable,
                        _indicesCachedBffJsonTable)
                val _existingCachedBffJsonTable = TableInfo.read(_db, "cached_bff_json_table")
                if (! _infoCachedBffJsonTable.equals(_existingCachedBffJsonTable)) {
                    return RoomOpenHelper.ValidationResult(false, "cached_bff_json_table(com.brilario.data.bff.model.LocalCachedBffJson).\n"
                            + " Expected:\n" + _infoCachedBffJsonTable + "\n"
                            + " Found:\n" + _existingCachedBffJsonTable)
                }

                // Nineteen columns, the widest table after procedure_table. The count must be
                // updated if a column is added, or the expected set misses it.
                val _columnsUserTable = HashMap<String, TableInfo.Column>(19)
                _columnsUserTable.put("personalData", TableInfo.Column("personalData", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("accessToken", TableInfo.Column("accessToken", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("profession", TableInfo.Column("profession", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("professionStatus", TableInfo.Column("professionStatus",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("userSpecialties", TableInfo.Column("userSpecialties", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("userSubSpecialties",
                        TableInfo.Column("userSubSpecialties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("distributionGroups",
                        TableInfo.Column("distributionGroups", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("professionStatusLabel",
                        TableInfo.Column("professionStatusLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("specialtiesLabel", TableInfo.Column("specialtiesLabel",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("subSpecialtiesLabel",
                        TableInfo.Column("subSpecialtiesLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("country", TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("hospital", TableInfo.Column("hospital", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("verifiedMedicalProfessional",
                        TableInfo.Column("verifiedMedicalProfessional", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("bookmarks", TableInfo.Column("bookmarks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("abilities", TableInfo.Column("abilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("profilePictureUrl", TableInfo.Column("profilePictureUrl",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserTable.put("accounts", TableInfo.Column("accounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // id is the key column. A table created with a different key would fail here even
                // if every other column matched.
                _columnsUserTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUserTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUserTable = HashSet<TableInfo.Index>(0)
                val _infoUserTable = TableInfo("user_table", _columnsUserTable,
                        _foreignKeysUserTable, _indicesUserTable)
                val _existingUserTable = TableInfo.read(_db, "user_table")
                if (! _infoUserTable.equals(_existingUserTable)) {
                    return RoomOpenHelper.ValidationResult(false, "user_table(com.brilario.data.user.model.room.UserDb).\n"
                            + " Expected:\n" + _infoUserTable + "\n"
                            + " Found:\n" + _existingUserTable)
                }

                // Thirteen columns. bestUserScore must read back as REAL, or the table is reported
                // as mismatched.
                val _columnsPhasesTable = HashMap<String, TableInfo.Column>(13)
                _columnsPhasesTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("downloadState", TableInfo.Column("downloadState", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("deepLink", TableInfo.Column("deepLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("bestUserScore", TableInfo.Column("bestUserScore", "REAL",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("isViewed", TableInfo.Column("isViewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("isLearnCompleted",
                        TableInfo.Column("isLearnCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("isHasTest", TableInfo.Column("isHasTest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("mcq", TableInfo.Column("mcq", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("phaseInfoTest", TableInfo.Column("phaseInfoTest", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("phaseInfo", TableInfo.Column("phaseInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhasesTable.put("procedureId", TableInfo.Column("procedureId", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPhasesTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPhasesTable = HashSet<TableInfo.Index>(0)
                val _infoPhasesTable = TableInfo("phases_table", _columnsPhasesTable,
                        _foreignKeysPhasesTable, _indicesPhasesTable)
                val _existingPhasesTable = TableInfo.read(_db, "phases_table")
                if (! _infoPhasesTable.equals(_existingPhasesTable)) {
                    return RoomOpenHelper.ValidationResult(false, "phases_table(com.brilario.data.library.model.room.procedure.Phase).\n"
                            + " Expected:\n" + _infoPhasesTable + "\n"
                            + " Found:\n" + _existingPhasesTable)
                }

                // Seventeen columns, matching the statement for procedure_table in
                // createAllTables.
                val _columnsProcedureTable = HashMap<String, TableInfo.Column>(17)
                _columnsProcedureTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("card", TableInfo.Column("card", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("channel", TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("devices", TableInfo.Column("devices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("overview", TableInfo.Column("overview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("deepLink", TableInfo.Column("deepLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("viewCount", TableInfo.Column("viewCount", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("duration", TableInfo.Column("duration", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("productId", TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("isPurchasable",
                        TableInfo.Column("isPurchasable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("downloadState",
                        TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("productInfoUrl",
                        TableInfo.Column("productInfoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("isOverviewSeen",
                        TableInfo.Column("isOverviewSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("isKeyInstrumentsSeen",
                        TableInfo.Column("isKeyInstrumentsSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProcedureTable.put("isEligibleForCpd",
                        TableInfo.Column("isEligibleForCpd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysProcedureTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesProcedureTable = HashSet<TableInfo.Index>(0)
                val _infoProcedureTable = TableInfo("procedure_table", _columnsProcedureTable,
                        _foreignKeysProcedureTable, _indicesProcedureTable)
                val _existingProcedureTable = TableInfo.read(_db, "procedure_table")
                if (! _infoProcedureTable.equals(_existingProcedureTable)) {
                    return RoomOpenHelper.ValidationResult(false, "procedure_table(com.brilario.data.library.model.room.procedure.Procedure).\n"
                            + " Expected:\n" + _infoProcedureTable + "\n"
                            + " Found:\n" + _existingProcedureTable)
                }

                // Seven columns. The capacity matches the column count, as in the other blocks.
                val _columnsAssetCacheInfoTable = HashMap<String, TableInfo.Column>(7)
                _columnsAssetCacheInfoTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetCacheInfoTable.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Expected as TEXT. An installed column declared INTEGER, as in asset_table, would
                // fail this check.
                _columnsAssetCacheInfoTable.put("version", TableInfo.Column("version", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetCacheInfoTable.put("accessIndex", TableInfo.Column("accessIndex",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetCacheInfoTable.put("fileSize", TableInfo.Column("fileSize", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetCacheInfoTable.put("extension", TableInfo.Column("extension", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAssetCacheInfoTable.put("downloadedPhaseUuids",
                        TableInfo.Column("downloadedPhaseUuids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAssetCacheInfoTable = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAssetCacheInfoTable = HashSet<TableInfo.Index>(0)
                val _infoAssetCacheInfoTable = TableInfo("asset_cache_info_table",
                        _columnsAssetCacheInfoTable, _foreignKeysAssetCacheInfoTable,
                        _indicesAssetCacheInfoTable)
                // The last table checked. Reaching the return below means all ten tables matched.
                val _existingAssetCacheInfoTable = TableInfo.read(_db, "asset_cache_info_table")
                if (! _infoAssetCacheInfoTable.equals(_existingAssetCacheInfoTable)) {
                    return RoomOpenHelper.ValidationResult(false, "asset_cache_info_table(com.brilario.data.asset.model.AssetCacheInfoDbModel).\n"
                            + " Expected:\n" + _infoAssetCacheInfoTable + "\n"
                            + " Found:\n" + _existingAssetCacheInfoTable)
                }

                // A null message is used only on success. Every failure path above supplies a
                // table-specific message.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "facb0f6d5474a93b940759586b2e3e15", "2823c66cd34dd824b8a9460e3dc2c5da")
        // config.name chooses the file. Per SupportSQLiteOpenHelper, a null name gives an
        // in-memory database. The callback ties file lifecycle events to the delegate above.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build()
        // The factory comes from the builder configuration, so the SQLite implementation behind
        // the helper is chosen outside this class.
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No automatic migrations are declared, so moving from an older version to 19 relies only on
     * migrations passed in config or on destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>): List<Migration> =
            listOf<Migration>()

    /**
     * Maps each DAO type to the converter classes that must be provided as instances when building
     * the database. Only RxUserLocalSource requires one, EncryptedUserConverter. If that instance is not
     * supplied, Room fails at initialisation with a missing type converter error. Every other DAO
     * maps to an empty list and needs nothing extra.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Keys are the DAO interface types, not the Impl classes. For example, PhaseDaoImpl is
        // listed under DownloadDao, the type libraryPhaseDao returns.
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(HomeDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(LibraryDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(ProcedureDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(DownloadDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(ResumePhaseDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(BffDao::class.java, emptyList<Class<*>>())
        // The key is the RxUserLocalSource interface, even though userDao builds a
        // RoomUserLocalSource.
        _typeConvertersMap.put(RxUserLocalSource::class.java, listOf(EncryptedUserConverter::class.java))
        _typeConvertersMap.put(AssetCacheInfoDao::class.java, emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, consistent with getAutoMigrations declaring no automatic migrations.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out androidx.room.migration.AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out androidx.room.migration.AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Double-checked lazy creation: the unlocked read serves the common case, and the lock covers
     * only the first construction.
     */
    override fun userDao(): RxUserLocalSource {
        // Reads the volatile field. Once set, later calls return here without locking.
        if(_roomUserLocalSource!=null) {
            return _roomUserLocalSource!!
        } else {
            // All eight getters lock this same instance, so first-time creation of different DAOs
            // is serialised across them.
            synchronized(this) {
                // Needed because two threads can both see null at 475. The first builds the
                // source; the second, entering after it, finds it set and reuses it, so only one
                // instance exists.
                if(_roomUserLocalSource == null) {
                    _roomUserLocalSource = RoomUserLocalSource(this)
                }
                // Cannot be null here, since the check above either found or just stored an
                // instance while holding the lock.
                return _roomUserLocalSource!!
            }
        }
    }

    /**
     * The getter exposes AssetCacheInfoDao, but the instance is AssetCacheInfoDaoImpl. Callers
     * receive only the interface type.
     */
    override fun assetDao(): AssetCacheInfoDao {
        // Same double-checked pattern as userDao, using _assetCacheInfoDaoImpl as the cache.
        if(_assetCacheInfoDaoImpl!=null) {
            return _assetCacheInfoDaoImpl!!
        } else {
            synchronized(this) {
                if(_assetCacheInfoDaoImpl == null) {
                    _assetCacheInfoDaoImpl = AssetCacheInfoDaoImpl(this)
                }
                return _assetCacheInfoDaoImpl!!
            }
        }
    }

    /**
     * Builds BffDaoImpl at most once per database instance and returns the cached object
     * afterwards.
     */
    override fun bffDao(): BffDao {
        if(_bffDaoImpl!=null) {
            return _bffDaoImpl!!
        } else {
            synchronized(this) {
                if(_bffDaoImpl == null) {
                    _bffDaoImpl = BffDaoImpl(this)
                }
                return _bffDaoImpl!!
            }
        }
    }

    /**
     * Caches a HomeTileDaoImpl in _homeTileDao and returns it as HomeDao.
     */
    override fun homeDao(): HomeDao {
        if(_homeTileDao!=null) {
            return _homeTileDao!!
        } else {
            synchronized(this) {
                if(_homeTileDao == null) {
                    _homeTileDao = HomeTileDaoImpl(this)
                }
                return _homeTileDao!!
            }
        }
    }

    /**
     * Lazily builds LibraryDaoImpl under the instance lock. Later calls skip the lock through the
     * volatile read.
     */
    override fun libraryDao(): LibraryDao {
        if(_libraryDaoImpl!=null) {
            return _libraryDaoImpl!!
        } else {
            synchronized(this) {
                if(_libraryDaoImpl == null) {
                    _libraryDaoImpl = LibraryDaoImpl(this)
                }
                return _libraryDaoImpl!!
            }
        }
    }

    /**
     * The method is libraryPhaseDao, but it returns the PhaseDaoImpl instance typed as
     * DownloadDao. The field is _phaseDaoImpl, not a DownloadDao field.
     */
    override fun libraryPhaseDao(): DownloadDao {
        // Unlocked fast path. A non-null value was fully built before the volatile write made it
        // visible.
        if(_phaseDaoImpl!=null) {
            return _phaseDaoImpl!!
        } else {
            synchronized(this) {
                if(_phaseDaoImpl == null) {
                    _phaseDaoImpl = PhaseDaoImpl(this)
                }
                return _phaseDaoImpl!!
            }
        }
    }

    /**
     * Returns the single ProcedureDaoImpl for this database, creating it on the first call.
     */
    override fun libraryProcedureDao(): ProcedureDao {
        if(_procedureDaoImpl!=null) {
            return _procedureDaoImpl!!
        } else {
            synchronized(this) {
                if(_procedureDaoImpl == null) {
                    _procedureDaoImpl = ProcedureDaoImpl(this)
                }
                return _procedureDaoImpl!!
            }
        }
    }

    /**
     * Creates ResumePhaseDaoImpl on first use with the same lock-and-recheck steps as the other
     * getters.
     */
    override fun resumeDao(): ResumePhaseDao {
        if(_resumePhaseDaoImpl!=null) {
            return _resumePhaseDaoImpl!!
        } else {
            synchronized(this) {
                if(_resumePhaseDaoImpl == null) {
                    _resumePhaseDaoImpl = ResumePhaseDaoImpl(this)
                }
                return _resumePhaseDaoImpl!!
            }
        }
    }
}
