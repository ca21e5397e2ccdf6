/*
 * Stores the user as rows of user_table through Room and exposes them via the Rx user-source
 * interface. Reads run a one-row query wrapped in a deferred Single. Writes go through an upsert
 * adapter inside a transaction, and deleteAll clears the whole table. Before binding, personalData
 * and accounts are encrypted by a converter fetched lazily from the database. Nested objects
 * become Gson JSON text, and bookmarks and abilities become CSV. Every write therefore depends on
 * the database having an EncryptedUserConverter registered.
 */
package com.brilario.data.user.source.local

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.brilario.data.database.EncryptedUserConverter
import com.brilario.data.database.RoomConverters
import com.brilario.data.user.model.room.UserDb
import io.reactivex.Single

internal class RoomUserLocalSource(internal val database: RoomDatabase) : RxUserLocalSource {
    /**
     * Cached converter that stays null until the first getUserDao call. It is read and written
     * only inside that method's synchronized block.
     */
    private var userDao: EncryptedUserConverter? = null
    /**
     * Exposes the RoomConverters object, although the binders below call RoomConverters directly.
     */
    internal val converters = RoomConverters

    /**
     * One reusable compiled statement for clearing the table. Callers must pair acquire with
     * release, as deleteAll does.
     */
    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM user_table"
        }
    }

    /**
     * Room's upsertion adapter first tries the insert. On a unique-constraint conflict it falls
     * back to the update adapter, so a second save replaces a row instead of failing.
     */
    private val userUpsertionAdapter = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<UserDb>(database) {
            override fun createQuery(): String {
                // Nineteen columns in this order; bind must use positions 1 to 19 in exactly the
                // same order.
                return "INSERT INTO `user_table` (`personalData`,`accessToken`,`profession`,`professionStatus`,`userSpecialties`,`userSubSpecialties`,`distributionGroups`,`professionStatusLabel`,`specialtiesLabel`,`subSpecialtiesLabel`,`avatar`,`country`,`hospital`,`verifiedMedicalProfessional`,`bookmarks`,`abilities`,`profilePictureUrl`,`accounts`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, value: UserDb) {
                // personalData is written only in its encrypted form, so reads must decrypt it.
                statement.bindString(1, getUserDao().encryptPersonalData(value.personalData))
                // Nullable text fields bind SQL NULL explicitly, because bindString does not
                // accept a null value.
                if (value.accessToken == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.accessToken)
                }
                // A fresh Gson instance serializes each object to JSON. A null object would become
                // the text null, so these columns never receive SQL NULL.
                statement.bindString(3, Gson().toJson(value.profession))
                statement.bindString(4, Gson().toJson(value.professionStatus))
                statement.bindString(5, Gson().toJson(value.userSpecialties))
                statement.bindString(6, Gson().toJson(value.userSubSpecialties))
                statement.bindString(7, Gson().toJson(value.distributionGroups))
                if (value.professionStatusLabel == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value.professionStatusLabel)
                }
                if (value.specialtiesLabel == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value.specialtiesLabel)
                }
                if (value.subSpecialtiesLabel == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value.subSpecialtiesLabel)
                }
                statement.bindString(11, Gson().toJson(value.avatar))
                if (value.country == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, value.country)
                }
                statement.bindString(13, Gson().toJson(value.hospital))
                // Stored as an integer: true becomes 1, false becomes 0.
                statement.bindLong(14, (if (value.verifiedMedicalProfessional) 1 else 0).toLong())
                // Lists are flattened into one CSV string through RoomConverters.joinCsv.
                statement.bindString(15, RoomConverters.joinCsv(value.bookmarks))
                statement.bindString(16, RoomConverters.joinCsv(value.abilities))
                if (value.profilePictureUrl == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, value.profilePictureUrl)
                }
                // accounts is encrypted the same way as personalData before storage.
                statement.bindString(18, getUserDao().encryptAccounts(value.accounts))
                // Column 19, id, is filled from value.version.
                statement.bindLong(19, value.version.toLong())
            }
        },
        object : EntityDeletionOrUpdateAdapter<UserDb>(database) {
            // Rewrites all nineteen columns of the row matched by the twentieth placeholder in the
            // WHERE clause.
            override fun createQuery(): String {
                return "UPDATE `user_table` SET `personalData` = ?,`accessToken` = ?,`profession` = ?,`professionStatus` = ?,`userSpecialties` = ?,`userSubSpecialties` = ?,`distributionGroups` = ?,`professionStatusLabel` = ?,`specialtiesLabel` = ?,`subSpecialtiesLabel` = ?,`avatar` = ?,`country` = ?,`hospital` = ?,`verifiedMedicalProfessional` = ?,`bookmarks` = ?,`abilities` = ?,`profilePictureUrl` = ?,`accounts` = ?,`id` = ? WHERE `id` = ?"
            }

            // Positions 1 to 19 mirror the insertion binder, so any column change must be made in
            // both binders.
            override fun bind(statement: SupportSQLiteStatement, value: UserDb) {
                statement.bindString(1, getUserDao().encryptPersonalData(value.personalData))
                if (value.accessToken == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.accessToken)
                }
                statement.bindString(3, Gson().toJson(value.profession))
                statement.bindString(4, Gson().toJson(value.professionStatus))
                statement.bindString(5, Gson().toJson(value.userSpecialties))
                statement.bindString(6, Gson().toJson(value.userSubSpecialties))
                statement.bindString(7, Gson().toJson(value.distributionGroups))
                if (value.professionStatusLabel == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value.professionStatusLabel)
                }
                if (value.specialtiesLabel == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value.specialtiesLabel)
                }
                if (value.subSpecialtiesLabel == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value.subSpecialtiesLabel)
                }
                statement.bindString(11, Gson().toJson(value.avatar))
                if (value.country == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, value.country)
                }
                statement.bindString(13, Gson().toJson(value.hospital))
                statement.bindLong(14, (if (value.verifiedMedicalProfessional) 1 else 0).toLong())
                statement.bindString(15, RoomConverters.joinCsv(value.bookmarks))
                statement.bindString(16, RoomConverters.joinCsv(value.abilities))
                if (value.profilePictureUrl == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, value.profilePictureUrl)
                }
                statement.bindString(18, getUserDao().encryptAccounts(value.accounts))
                statement.bindLong(19, value.version.toLong())
                // The WHERE id placeholder also takes version. For example, version 3 updates the
                // row whose id is 3 and writes 3 back into id.
                statement.bindLong(20, value.version.toLong())
            }
        },
    )

    // Lazily resolves the provided type converter registered on the database.
    internal fun getUserDao(): EncryptedUserConverter {
        // The lock makes the lookup and the assignment happen once even when both binders run on
        // different threads.
        synchronized(this) {
            if (userDao == null) {
                userDao = database.getTypeConverter(EncryptedUserConverter::class.java)
            }
            // The !! throws NullPointerException if the database lookup produced null.
            return userDao!!
        }
    }

    /**
     * LIMIT 1 means the emitted list holds zero or one row. Callers must handle an empty list when
     * no user is stored.
     */
    override fun getUser(): Single<List<UserDb>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM user_table LIMIT 1", 0)
        // RxRoom.createSingle defers the query until subscription and hands this source and the
        // acquired query to UserQueryCallable.
        return RxRoom.createSingle(UserQueryCallable(this, query))
    }

    override fun deleteAll() {
        // Room's guard against running this blocking write inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        // The statement is borrowed here and returned in finally, so it is released even if the
        // delete throws.
        val statement = deleteAllStatement.acquire()
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            // This is reached only if the delete did not throw. Otherwise endTransaction rolls the
            // delete back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAllStatement.release(statement)
        }
    }

    /**
     * Despite the name, this replaces an existing row with the same id rather than failing,
     * because it goes through the upsert adapter.
     */
    override fun insertUser(userDb: UserDb) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Runs inside the transaction, so a failed insert-then-update leaves the table
            // unchanged.
            userUpsertionAdapter.upsert(userDb)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

}
