/*
 * Builds, in its constructor, three insertion adapters and three delete statements on one
 * RoomDatabase, and uses them for the procedure, specialty and asset tables. Reads acquire a
 * pooled query and wrap it in a callable passed to Single.fromCallable, so the SQL runs only when
 * subscribed. Inserts and deletes run at once on the calling thread inside a transaction and are
 * refused on the main thread. Inserts use INSERT OR REPLACE, so a row that clashes on a unique key
 * is replaced, not duplicated.
 */
package com.brilario.data.library.source.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.ProcedureHeaderDbModel;
import com.brilario.data.library.model.room.ProcedureHeaderWithAsset;
import com.brilario.data.library.model.room.SpecialtyDbModel;

import java.util.List;

import io.reactivex.Single;

/**
 * Room-backed DAO for {@code procedure_header_table}, {@code specialty_table} and
 * {@code asset_table}.
 */
public final class LibraryDaoImpl extends LibraryDao {
    public final RoomDatabase database;
    public final RoomConverters converters = RoomConverters.INSTANCE;
    /**
     * Each adapter compiles its INSERT once and binds one entity per row; it is only driven from
     * inside the transaction the matching insert method opens.
     */
    public final EntityInsertionAdapter<ProcedureHeaderDbModel> procedureHeaderInsertAdapter;
    public final EntityInsertionAdapter<SpecialtyDbModel> specialtyInsertAdapter;
    public final EntityInsertionAdapter<AssetDbModel> assetInsertAdapter;
    /**
     * Compiled DELETE statements that runDelete borrows and hands back on every call.
     */
    public final SharedSQLiteStatement deleteProceduresAdapter;
    public final SharedSQLiteStatement deleteSpecialtiesAdapter;
    public final SharedSQLiteStatement deleteAssetsAdapter;

    public LibraryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.procedureHeaderInsertAdapter = new EntityInsertionAdapter<ProcedureHeaderDbModel>(database) {
            @Override
            public String createQuery() {
                // Fourteen placeholders in the order bind fills them; a new column needs a
                // placeholder here and a matching index in bind.
                return "INSERT OR REPLACE INTO `procedure_header_table` (`uuid`,`name`,`phaseUuids`,`iconUuid`,`deepLink`,`contentType`,`author`,`specialtyUuids`,`subSpecialties`,`datePublished`,`viewCount`,`isPurchasable`,`videoCount`,`labels`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProcedureHeaderDbModel header) {
                // Lists of strings are stored as CSV text, the model lists as Gson JSON, which
                // ProcedureListCallable reads back.
                Gson gson = new Gson();
                // Every text column goes through bindString, so each getter bound this way must
                // give a non-null value, because Android's statement binding rejects null strings.
                statement.bindString(1, header.getUuid());
                statement.bindString(2, header.getName());
                statement.bindString(3, RoomConverters.joinCsv(header.getPhaseUuids()));
                statement.bindString(4, header.getIconUuid());
                statement.bindString(5, header.getDeepLink());
                statement.bindString(6, header.getContentType());
                statement.bindString(7, header.getAuthor());
                statement.bindString(8, RoomConverters.joinCsv(header.getSpecialtyUuids()));
                // Gson writes an empty list as [] and a null list as the text null, so both forms
                // can reach the column.
                statement.bindString(9, gson.toJson(header.getSubSpecialties()));
                statement.bindString(10, header.getDatePublished());
                statement.bindLong(11, header.getViewCount());
                // The flag is stored as an integer, 1 for true and 0 for false.
                statement.bindLong(12, header.isPurchasable() ? 1 : 0);
                statement.bindLong(13, header.getVideoCount());
                statement.bindString(14, gson.toJson(header.getLabels()));
            }
        };
        this.specialtyInsertAdapter = new EntityInsertionAdapter<SpecialtyDbModel>(database) {
            @Override
            public String createQuery() {
                // The three id lists go in as CSV text through the same joinCsv used for procedure
                // headers.
                return "INSERT OR REPLACE INTO `specialty_table` (`uuid`,`icon`,`name`,`procedures`,`videos`,`curriculums`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SpecialtyDbModel specialty) {
                statement.bindString(1, specialty.getUuid());
                statement.bindString(2, specialty.getIcon());
                statement.bindString(3, specialty.getName());
                statement.bindString(4, RoomConverters.joinCsv(specialty.getProcedures()));
                statement.bindString(5, RoomConverters.joinCsv(specialty.getVideos()));
                statement.bindString(6, RoomConverters.joinCsv(specialty.getCurriculums()));
            }
        };
        this.assetInsertAdapter = new EntityInsertionAdapter<AssetDbModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `asset_table` (`uuid`,`version`,`url`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AssetDbModel asset) {
                statement.bindString(1, asset.getUuid());
                // version is stored as an integer; loadProcedure reads this row back by uuid.
                statement.bindLong(2, asset.getVersion());
                statement.bindString(3, asset.getUrl());
            }
        };
        this.deleteProceduresAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause: each delete statement empties its whole table.
                return "DELETE FROM procedure_header_table";
            }
        };
        this.deleteSpecialtiesAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM specialty_table";
            }
        };
        this.deleteAssetsAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM asset_table";
            }
        };
    }

    @Override
    public Single<List<ProcedureHeaderWithAsset>> getProcedureHeaders() {
        // The column order is the one ProcedureListCallable reads by index; the icon's url and
        // version come from asset_table and are null when the icon asset is not stored.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT p.uuid, p.name, p.phaseUuids, p.deepLink, p.contentType, p.author, p.specialtyUuids, p.subSpecialties, p.labels, p.datePublished, p.viewCount, p.videoCount, p.iconUuid, a.url, a.version FROM procedure_header_table p LEFT JOIN asset_table a ON p.iconUuid = a.uuid", 0);
        // The raw cast only bridges the callable's element type to the declared return type;
        // nothing is queried until a subscriber arrives.
        return (Single) io.reactivex.Single.fromCallable(new ProcedureListCallable(this, query));
    }

    @Override
    public Single<List<SpecialtyDbModel>> getSpecialties() {
        // Every specialty row with no ORDER BY, so row order is whatever SQLite returns.
        return io.reactivex.Single.fromCallable(new LibraryListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM specialty_table", 0)));
    }

    @Override
    public Single<AssetDbModel> loadProcedure(String uuid) {
        // Despite the method name this reads asset_table by the asset's uuid, at most one row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM asset_table WHERE uuid = ? LIMIT 1", 1);
        // A null uuid binds SQL NULL; uuid = NULL matches no row, so the query comes back empty.
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        return io.reactivex.Single.fromCallable(new VersionQuery(this, query));
    }

    @Override
    public void insertProcedureHeaders(List<ProcedureHeaderDbModel> headers) {
        // Room throws here on the main thread unless the database was built to allow main-thread
        // queries.
        database.assertNotMainThread();
        // All headers in the list commit together: if binding the third of five throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the first two.
        database.beginTransaction();
        try {
            procedureHeaderInsertAdapter.insert(headers);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertSpecialties(List<SpecialtyDbModel> headers) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Same all-or-nothing transaction as insertProcedureHeaders, for specialty rows.
            specialtyInsertAdapter.insert(headers);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAssets(List<AssetDbModel> headers) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            assetInsertAdapter.insert(headers);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteProcedures() {
        // Empties the table in one statement; specialties and assets have their own, so clearing
        // all three tables takes all three calls.
        runDelete(deleteProceduresAdapter);
    }

    @Override
    public void deleteSpecialties() {
        runDelete(deleteSpecialtiesAdapter);
    }

    @Override
    public void deleteAssets() {
        runDelete(deleteAssetsAdapter);
    }

    private void runDelete(SharedSQLiteStatement adapter) {
        database.assertNotMainThread();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared slot even when the delete throws.
        SupportSQLiteStatement statement = adapter.acquire();
        database.beginTransaction();
        try {
            // The count of deleted rows this returns is discarded.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            adapter.release(statement);
        }
    }
}
