/*
 * Defines one Room Migration for each schema step from version 1 to 19. Each step runs raw SQL
 * through execSQL to raise the schema by exactly one version. Room runs registered steps in
 * ascending order, so a version 5 database passes through 5→6, 6→7 and so on up to 19. Each step
 * therefore assumes the tables left by the step before it. Room then checks the result against its
 * entities, so column names, types, nullability and defaults here must match them exactly. No
 * downgrade steps are defined.
 */
package com.brilario.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DatabaseMigrations {

    /**
     * Version 1→2 adds asset_table, keyed by uuid, and home_tile_table. The home_tile_table key is
     * an AUTOINCREMENT integer, so SQLite assigns ids and never reuses a deleted one.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        // In home_tile_table only uuid, tileSize and phaseCount accept NULL. SQLite fills in id
        // when an insert omits it.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create asset_table.
            database.execSQL(
                "CREATE TABLE `asset_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`version` INTEGER NOT NULL, " +
                    "`url` TEXT NOT NULL)"
            )
            // Create home_tile_table.
            database.execSQL(
                "CREATE TABLE `home_tile_table` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`uuid` TEXT, " +
                    "`tileType` TEXT NOT NULL, " +
                    "`tileSize` TEXT, " +
                    "`name` TEXT NOT NULL, " +
                    "`iconUuid` TEXT NOT NULL, " +
                    "`cardUuid` TEXT NOT NULL, " +
                    "`phaseCount` INTEGER)"
            )
        }
    }

    /**
     * Version 2→3 drops both tables from 1→2 and recreates only home_tile_table, with a new column
     * set. asset_table stays absent until 3→4 creates it again.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {
        // Dropping and recreating the table discards every existing home tile row.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Remove the asset and home tile tables.
            database.execSQL(
                "DROP TABLE `asset_table`"
            )
            // DROP TABLE without IF EXISTS throws when the table is absent, which aborts the
            // migration. This step therefore needs both tables to exist at version 2.
            database.execSQL(
                "DROP TABLE `home_tile_table`"
            )
            // Recreate home_tile_table with the new columns.
            database.execSQL(
                "CREATE TABLE `home_tile_table` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`tileType` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`subtitle` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, " +
                    "`imageUrl` TEXT NOT NULL, " +
                    "`deeplink` TEXT NOT NULL, " +
                    "`pageName` TEXT NOT NULL, " +
                    "`uiElementName` TEXT NOT NULL, " +
                    "`uiElementValue` TEXT NOT NULL)"
            )
        }
    }

    /**
     * Version 3→4 restores asset_table with the columns it had after 1→2 and adds specialty_table
     * and procedure_header_table. All three tables are keyed by a text uuid.
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        // isPurchasable defaults to 0 when an insert omits it. Every other new column is NOT NULL
        // with no default, so inserts must supply it.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create asset_table.
            database.execSQL(
                "CREATE TABLE `asset_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`version` INTEGER NOT NULL, " +
                    "`url` TEXT NOT NULL)"
            )
            // Create specialty table.
            database.execSQL(
                "CREATE TABLE `specialty_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`name` TEXT NOT NULL, " +
                    "`icon` TEXT NOT NULL, " +
                    "`procedures` TEXT NOT NULL)"
            )
            // Create procedure header table.
            database.execSQL(
                "CREATE TABLE `procedure_header_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`name` TEXT NOT NULL, " +
                    "`phaseUuids` TEXT NOT NULL, " +
                    "`iconUuid` TEXT NOT NULL, " +
                    "`deepLink` TEXT NOT NULL, " +
                    "`contentType` TEXT NOT NULL, " +
                    "`author` TEXT NOT NULL, " +
                    "`specialtyUuids` TEXT NOT NULL, " +
                    "`subSpecialtyUuids` TEXT NOT NULL, " +
                    "`datePublished` TEXT NOT NULL, " +
                    "`viewCount` INTEGER NOT NULL, " +
                    "`isPurchasable` INTEGER NOT NULL DEFAULT 0)"
            )
        }
    }

    /**
     * Version 4→5 removes subSpecialtyUuids from procedure_header_table by copying into a new
     * table and renaming it, then appends subSpecialties. The other ten columns of every row are
     * kept.
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        // The order is required: build the backup, copy the rows, drop the original, then rename,
        // because the copy reads the original and the rename needs its name free. INSERT … SELECT
        // with no column list fills columns by position, so the eleven selected names must keep
        // the backup's declared order. The appended column is NOT NULL, and SQLite accepts that in
        // ADD COLUMN only with a non-null default.
        override fun migrate(database: SupportSQLiteDatabase) {

            // Create the temporary backup table without the `subSpecialtyUuids` column.
            database.execSQL(
                "CREATE TABLE `procedure_header_table_backup`(" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`name` TEXT NOT NULL, " +
                    "`phaseUuids` TEXT NOT NULL, " +
                    "`iconUuid` TEXT NOT NULL, " +
                    "`deepLink` TEXT NOT NULL, " +
                    "`contentType` TEXT NOT NULL, " +
                    "`author` TEXT NOT NULL, " +
                    "`specialtyUuids` TEXT NOT NULL, " +
                    "`datePublished` TEXT NOT NULL, " +
                    "`viewCount` INTEGER NOT NULL, " +
                    "`isPurchasable` INTEGER NOT NULL DEFAULT 0)"
            )
            // Copy data from the original table to its backup version.
            database.execSQL(
                "INSERT INTO `procedure_header_table_backup` SELECT" +
                    "`uuid`," +
                    "`name`," +
                    "`phaseUuids`," +
                    "`iconUuid`," +
                    "`deepLink`," +
                    "`contentType`," +
                    "`author`," +
                    "`specialtyUuids`," +
                    "`datePublished`, " +
                    "`viewCount`," +
                    "`isPurchasable`" +
                    "FROM `procedure_header_table`"
            )
            // Remove the initial procedure header table.
            database.execSQL("DROP TABLE `procedure_header_table`")
            // Rename the backup table to the procedure header table.
            database.execSQL("ALTER TABLE `procedure_header_table_backup` " +
                    "RENAME TO `procedure_header_table`")

            // Add the new column to the procedure header table.
            database.execSQL("ALTER TABLE" +
                    "`procedure_header_table`" +
                    " ADD COLUMN `subSpecialties` TEXT " +
                    " DEFAULT \"\" NOT NULL"
            )
        }
    }

    /**
     * Version 5→6 creates only surgeries_table, keyed by uuid, with every column NOT NULL. Step
     * 13→14 drops it again.
     */
    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {

            // Create surgeries_table.
            database.execSQL("CREATE TABLE `surgeries_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`type` TEXT NOT NULL, " +
                    "`imageUrl` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`subtitle` TEXT NOT NULL, " +
                    "`layout` TEXT NOT NULL, " +
                    "`urlText` TEXT NOT NULL, " +
                    "`url` TEXT NOT NULL, " +
                    "`items` TEXT NOT NULL)")
        }
    }

    /**
     * Version 6→7 drops group_table and personal_channel_table. No step in this object creates
     * either table, so both must already exist in the version 6 schema or the plain DROP fails.
     */
    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Remove group_table table.
            database.execSQL(
                "DROP TABLE `group_table`"
            )
            // Remove personal_channel_table table.
            database.execSQL(
                "DROP TABLE `personal_channel_table`"
            )
        }
    }

    /**
     * Version 7→8 creates resume_procedure_data_table and a composite index on it. Step 8→9 drops
     * the table, and SQLite drops its index along with it.
     */
    val MIGRATION_7_8 = object : Migration(7, 8) {
        // The CHECK constraint rejects any pushedSuccessfully value other than 0 or 1.
        // lastVisitedStepOrderWithinPhase stores -1 when it is omitted. The (userId, procedureId,
        // pushedSuccessfully) index serves filters that start with userId.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create resume_procedure_data_table table.
            database.execSQL(
                "CREATE TABLE `resume_procedure_data_table` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`userId` TEXT NOT NULL, " +
                    "`procedureId` TEXT NOT NULL, " +
                    "`pushedSuccessfully` INTEGER NOT NULL CHECK (pushedSuccessfully IN (0,1)), " +
                    "`lastVisitedPhaseId` TEXT NOT NULL, " +
                    "`lastVisitedStepOrderWithinPhase` INTEGER NOT NULL DEFAULT -1, " +
                    "`dateProduced` TEXT NOT NULL)"
            )
            // Create an index on `resume_procedure_data_table`.
            database.execSQL(
                "CREATE INDEX index_resume_procedure_data_table_userId_procedureId_pushedSuccessfully" +
                        " ON `resume_procedure_data_table` (userId, procedureId, pushedSuccessfully)"
            )
        }
    }

    /**
     * Version 8→9 replaces the table from 7→8 with resume_phase_data_table. The drop discards
     * every row stored at version 8.
     */
    val MIGRATION_8_9 = object : Migration(8, 9) {
        // lastVisitedStep, numberOfRightAnswers and numberOfQuestions store -1 when an insert
        // omits them.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Drop the created table `resume_procedure_data_table` in prior migration.
            database.execSQL("DROP TABLE `resume_procedure_data_table`")

            // Create resume_phase_data_table table.
            database.execSQL(
                "CREATE TABLE `resume_phase_data_table` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`procedureId` TEXT NOT NULL, " +
                    "`phaseId` TEXT NOT NULL, " +
                    "`mode` TEXT NOT NULL, " +
                    "`lastVisitedStep` INTEGER NOT NULL DEFAULT -1, " +
                    "`numberOfRightAnswers` INTEGER NOT NULL DEFAULT -1, " +
                    "`numberOfQuestions` INTEGER NOT NULL DEFAULT -1, " +
                    "`dateProduced` TEXT NOT NULL)"
            )
        }
    }

    /**
     * Version 9→10 appends videoCount to procedure_header_table, and existing rows read 0. SQLite
     * adds a NOT NULL column only with a non-null default, so removing DEFAULT 0 would make this
     * statement fail.
     */
    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add the new column `videoCount` to the procedure header table.
            database.execSQL(
                "ALTER TABLE" +
                        "`procedure_header_table`" +
                        " ADD COLUMN `videoCount` INTEGER" +
                        " DEFAULT 0 NOT NULL"
            )
        }
    }

    /**
     * Version 10→11 appends videos to specialty_table as NOT NULL text. Existing rows receive the
     * default.
     */
    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add the new column `videos` to the specialty table.
            database.execSQL(
                "ALTER TABLE" +
                        "`specialty_table`" +
                        " ADD COLUMN `videos` TEXT" +
                        " DEFAULT \"\" NOT NULL"
            )
        }
    }

    /**
     * Version 11→12 follows the 10→11 pattern for curriculums, and again the default lets SQLite
     * add a NOT NULL column.
     */
    val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column `curriculums` to the specialty table.
            database.execSQL(
                "ALTER TABLE" +
                        "`specialty_table`" +
                        " ADD COLUMN `curriculums` TEXT" +
                        " DEFAULT \"\" NOT NULL"
            )
        }
    }

    /**
     * Version 12→13 creates cached_bff_json_table with url as its primary key, so each url holds
     * at most one json value.
     */
    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create cached_bff_json_table.
            database.execSQL(
                "CREATE TABLE `cached_bff_json_table` (" +
                    "`url` TEXT NOT NULL PRIMARY KEY, " +
                    "`json` TEXT NOT NULL)"
            )
        }
    }

    /**
     * Version 13→14 drops surgeries_table from 5→6, together with all of its rows.
     */
    val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Remove surgeries table.
            database.execSQL(
                "DROP TABLE `surgeries_table`"
            )
        }
    }

    /**
     * Version 14→15 appends labels and then empties procedure_header_table.
     */
    val MIGRATION_14_15 = object : Migration(14, 15) {
        // The DELETE runs after the ADD COLUMN and removes every row, so the table is empty at
        // version 15.
        override fun migrate(database: SupportSQLiteDatabase) {
            // add new column `labels` to the procedure header table.
            database.execSQL(
                "ALTER TABLE" +
                        "`procedure_header_table`" +
                        " ADD COLUMN `labels` TEXT" +
                        " DEFAULT \"\" NOT NULL"
            )
            // Remove all rows from the procedure header table.
            database.execSQL(
                "DELETE FROM`procedure_header_table`"
            )
        }
    }

    /**
     * Version 15→16 creates user_table with NOT NULL text fields, verifiedMedicalProfessional as
     * an integer, and id as the last, AUTOINCREMENT key.
     */
    val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes this statement do nothing when user_table already exists, unlike
            // every other CREATE in this object. An existing table keeps its current columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (" +
                    "`personalData` TEXT NOT NULL, " +
                    "`accessToken` TEXT NOT NULL, " +
                    "`profession` TEXT NOT NULL, " +
                    "`professionStatus` TEXT NOT NULL, " +
                    "`userSpecialties` TEXT NOT NULL, " +
                    "`userSubSpecialties` TEXT NOT NULL, " +
                    "`distributionGroups` TEXT NOT NULL, " +
                    "`professionStatusLabel` TEXT NOT NULL, " +
                    "`specialtiesLabel` TEXT NOT NULL, " +
                    "`subSpecialtiesLabel` TEXT NOT NULL, " +
                    "`avatar` TEXT NOT NULL, " +
                    "`country` TEXT NOT NULL, " +
                    "`hospital` TEXT NOT NULL, " +
                    "`verifiedMedicalProfessional` INTEGER NOT NULL, " +
                    "`bookmarks` TEXT NOT NULL, " +
                    "`abilities` TEXT NOT NULL, " +
                    "`profilePictureUrl` TEXT NOT NULL, " +
                    "`accounts` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    /**
     * Version 16→17 reduces user_table to at most one row, with id 0.
     */
    val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Deletes every row except the one with the largest id. With ids 3, 5 and 9, rows 3
            // and 5 are removed and row 9 stays. On an empty table MAX gives NULL, NOT IN matches
            // nothing, and no row is deleted.
            database.execSQL("DELETE FROM `user_table` " +
                    "WHERE `id` NOT IN " +
                    "(SELECT MAX(`id`) `id` FROM `user_table`)")
            // Runs after the delete, so at most one row is updated; giving several rows the same
            // primary key would break uniqueness. The INTEGER affinity stores '0' as 0.
            database.execSQL("UPDATE `user_table` SET `id` = '0'")
        }
    }

    /**
     * Version 17→18 creates procedure_table and phases_table, both keyed by a text uuid.
     */
    val MIGRATION_17_18 = object : Migration(17, 18) {
        // The flag and state columns default to 0, and bestUserScore is REAL. phases_table points
        // to a procedure only through its procedureId text, with no foreign key declared.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create `procedure_table`.
            database.execSQL(
                "CREATE TABLE `procedure_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`icon` TEXT NOT NULL, " +
                    "`card` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`channel` TEXT NOT NULL, " +
                    "`devices` TEXT NOT NULL, " +
                    "`overview` TEXT NOT NULL, " +
                    "`deepLink` TEXT NOT NULL, " +
                    "`viewCount` INTEGER NOT NULL DEFAULT 0, " +
                    "`duration` INTEGER NOT NULL DEFAULT 0, " +
                    "`productId` TEXT NOT NULL, " +
                    "`isPurchasable` INTEGER NOT NULL DEFAULT 0, " +
                    "`downloadState` INTEGER NOT NULL DEFAULT 0, " +
                    "`productInfoUrl` TEXT NOT NULL, " +
                    "`isOverviewSeen` INTEGER NOT NULL DEFAULT 0, " +
                    "`isKeyInstrumentsSeen` INTEGER NOT NULL DEFAULT 0, " +
                    "`isEligibleForCpd` INTEGER NOT NULL DEFAULT 0)"
            )

            // Create `phases_table`.
            database.execSQL(
                "CREATE TABLE `phases_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`icon` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`downloadState` INTEGER NOT NULL DEFAULT 0, " +
                    "`deepLink` TEXT NOT NULL, " +
                    "`bestUserScore` REAL NOT NULL DEFAULT 0, " +
                    "`isViewed` INTEGER NOT NULL DEFAULT 0, " +
                    "`isLearnCompleted` INTEGER NOT NULL DEFAULT 0, " +
                    "`isHasTest` INTEGER NOT NULL DEFAULT 0, " +
                    "`mcq` TEXT NOT NULL, " +
                    "`phaseInfoTest` TEXT NOT NULL, " +
                    "`phaseInfo` TEXT NOT NULL, " +
                    "`procedureId` TEXT NOT NULL)"
            )}
    }

    /**
     * Version 18→19 creates asset_cache_info_table, keyed by uuid. Unlike asset_table, its version
     * column is TEXT. accessIndex and fileSize default to 0.
     */
    val MIGRATION_18_19 = object : Migration(18, 19) {
        // extension and downloadedPhaseUuids have no default, so every insert must supply them.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create `asset_cache_info_table` table.
            database.execSQL(
                "CREATE TABLE `asset_cache_info_table` (" +
                    "`uuid` TEXT NOT NULL PRIMARY KEY, " +
                    "`url` TEXT NOT NULL, " +
                    "`version` TEXT NOT NULL, " +
                    "`accessIndex` INTEGER NOT NULL DEFAULT 0, " +
                    "`fileSize` INTEGER NOT NULL DEFAULT 0, " +
                    "`extension` TEXT NOT NULL, " +
                    "`downloadedPhaseUuids` TEXT NOT NULL)"
            )
        }
    }

}
