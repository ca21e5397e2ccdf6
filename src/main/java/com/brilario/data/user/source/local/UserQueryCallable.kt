/*
 * Turns the rows of a Room user query into UserDb objects by hand. call runs the query against
 * dao.database and resolves every column index once. For each row it parses JSON columns with
 * Gson, decrypts personal data and accounts through dao.getUserDao(), and splits bookmarks and
 * abilities with dao.converters. The cursor is closed in finally, but the RoomSQLiteQuery is
 * released only from finalize, so repeated calls reuse the same bound query until the object is
 * collected.
 */
package com.brilario.data.user.source.local

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.google.gson.Gson
import com.brilario.data.database.PersonalDataTypeToken
import com.brilario.data.database.UserDetailTypeToken
import com.brilario.data.database.UserGroupTypeToken
import com.brilario.data.database.UserHeaderTypeToken
import com.brilario.data.database.UserItemListTypeToken
import com.brilario.data.database.UserListTypeToken
import com.brilario.data.database.UserSubItemListTypeToken
import com.brilario.data.database.UserTypeToken
import com.brilario.data.user.model.room.UserAccountDb
import com.brilario.data.user.model.room.UserAvatarDb
import com.brilario.data.user.model.room.UserDb
import com.brilario.data.user.model.room.UserDistributionGroupDb
import com.brilario.data.user.model.room.UserHospitalDb
import com.brilario.data.user.model.room.UserSpecialtyDb
import com.brilario.data.user.model.room.UserPersonalDataDb
import com.brilario.data.user.model.room.UserProfessionDb
import com.brilario.data.user.model.room.UserProfessionStatusDb
import com.brilario.data.user.model.room.UserSubSpecialtyDb
import java.util.concurrent.Callable

/**
 * Pairs one prepared query with the DAO that supplies the database, the converters and the user
 * DAO used for decryption; neither is replaced after construction.
 */
internal class UserQueryCallable(private val dao: RoomUserLocalSource, private val query: RoomSQLiteQuery) : Callable<List<UserDb>> {

    @Throws(Exception::class)
    override fun call(): List<UserDb>? {
        // Both are read once per call and shared by every row of the loop.
        val __db = dao.database
        val converters = dao.converters

        // Runs the query synchronously on the caller's thread; the returned cursor has to be
        // closed, which the finally block below does.
        val _cursor = androidx.room.util.query(__db, query, false)
        try {
            // All indices are looked up before the first row, so a result without one of these
            // columns throws IllegalArgumentException before any decoding starts; inside the loop
            // columns are read by position.
            val _cursorIndexOfPersonalData = getColumnIndexOrThrow(_cursor, "personalData")
            val _cursorIndexOfAccessToken = getColumnIndexOrThrow(_cursor, "accessToken")
            val _cursorIndexOfProfession = getColumnIndexOrThrow(_cursor, "profession")
            val _cursorIndexOfProfessionStatus = getColumnIndexOrThrow(_cursor, "professionStatus")
            val _cursorIndexOfUserSpecialties = getColumnIndexOrThrow(_cursor, "userSpecialties")
            val _cursorIndexOfUserSubSpecialties = getColumnIndexOrThrow(_cursor, "userSubSpecialties")
            val _cursorIndexOfDistributionGroups = getColumnIndexOrThrow(_cursor, "distributionGroups")
            val _cursorIndexOfProfessionStatusLabel = getColumnIndexOrThrow(_cursor, "professionStatusLabel")
            val _cursorIndexOfSpecialtiesLabel = getColumnIndexOrThrow(_cursor, "specialtiesLabel")
            val _cursorIndexOfSubSpecialtiesLabel = getColumnIndexOrThrow(_cursor, "subSpecialtiesLabel")
            val _cursorIndexOfAvatar = getColumnIndexOrThrow(_cursor, "avatar")
            val _cursorIndexOfCountry = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfHospital = getColumnIndexOrThrow(_cursor, "hospital")
            val _cursorIndexOfVerifiedMedicalProfessional = getColumnIndexOrThrow(_cursor, "verifiedMedicalProfessional")
            val _cursorIndexOfBookmarks = getColumnIndexOrThrow(_cursor, "bookmarks")
            val _cursorIndexOfAbilities = getColumnIndexOrThrow(_cursor, "abilities")
            val _cursorIndexOfProfilePictureUrl = getColumnIndexOrThrow(_cursor, "profilePictureUrl")
            val _cursorIndexOfAccounts = getColumnIndexOrThrow(_cursor, "accounts")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")

            val _result = mutableListOf<UserDb>()
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop once rows run out; a query returning three rows yields a three-element list in
            // cursor order.
            while (_cursor.moveToNext()) {
                val _item: UserDb

                val _tmpPersonalData: UserPersonalDataDb
                val _tmp = _cursor.getString(_cursorIndexOfPersonalData)

                // Personal data is stored encrypted and decrypted before parsing
                _tmpPersonalData = Gson().fromJson(dao.getUserDao().aeadEncryption.decrypt(_tmp), PersonalDataTypeToken().type)

                // Nullable text columns are checked with isNull first; a NULL is passed to UserDb below as
                // an empty string.
                val _tmpAccessToken: String?
                if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                    _tmpAccessToken = null
                } else {
                    _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken)
                }

                // Profession, status, avatar and hospital are single JSON objects parsed with no
                // empty-string guard, unlike the list columns below.
                val _tmpProfession: UserProfessionDb = Gson().fromJson(_cursor.getString(_cursorIndexOfProfession), UserGroupTypeToken().type)

                val _tmpProfessionStatus: UserProfessionStatusDb
                _tmpProfessionStatus = Gson().fromJson(_cursor.getString(_cursorIndexOfProfessionStatus), UserHeaderTypeToken().type)

                val _tmpUserSpecialties: List<UserSpecialtyDb>
                val _tmp_1 = _cursor.getString(_cursorIndexOfUserSpecialties)

                // An empty column short-circuits to emptyList() without calling Gson; for example
                // "" gives an empty list while a JSON array is parsed into specialties.
                _tmpUserSpecialties =
                    if (!_tmp_1.isEmpty()) Gson().fromJson(_tmp_1, UserItemListTypeToken().type)
                    else emptyList()

                val _tmpUserSubSpecialties: List<UserSubSpecialtyDb>
                val _tmp_2 = _cursor.getString(_cursorIndexOfUserSubSpecialties)

                // Same empty-string rule as specialties, here for sub-specialties.
                _tmpUserSubSpecialties =
                    if (!_tmp_2.isEmpty()) Gson().fromJson(_tmp_2, UserSubItemListTypeToken().type)
                    else emptyList()

                val _tmpDistributionGroups: List<UserDistributionGroupDb>
                val _tmp_3 = _cursor.getString(_cursorIndexOfDistributionGroups)

                // Same rule again, with distribution groups parsed through UserListTypeToken.
                _tmpDistributionGroups =
                    if (!_tmp_3.isEmpty()) Gson().fromJson(_tmp_3, UserListTypeToken().type)
                    else emptyList()

                val _tmpProfessionStatusLabel: String?
                if (_cursor.isNull(_cursorIndexOfProfessionStatusLabel)) {
                    _tmpProfessionStatusLabel = null
                } else {
                    _tmpProfessionStatusLabel = _cursor.getString(_cursorIndexOfProfessionStatusLabel)
                }

                val _tmpSpecialtiesLabel: String?
                if (_cursor.isNull(_cursorIndexOfSpecialtiesLabel)) {
                    _tmpSpecialtiesLabel = null
                } else {
                    _tmpSpecialtiesLabel = _cursor.getString(_cursorIndexOfSpecialtiesLabel)
                }

                val _tmpSubSpecialtiesLabel: String?
                if (_cursor.isNull(_cursorIndexOfSubSpecialtiesLabel)) {
                    _tmpSubSpecialtiesLabel = null
                } else {
                    _tmpSubSpecialtiesLabel = _cursor.getString(_cursorIndexOfSubSpecialtiesLabel)
                }

                val _tmpAvatar: UserAvatarDb = Gson().fromJson(_cursor.getString(_cursorIndexOfAvatar), UserTypeToken().type)

                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }

                val _tmpHospital: UserHospitalDb = Gson().fromJson(_cursor.getString(_cursorIndexOfHospital), UserDetailTypeToken().type)

                val _tmpVerifiedMedicalProfessional: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfVerifiedMedicalProfessional)

                // SQLite has no boolean type, so the flag is stored as an integer: 0 reads as
                // false and 1, or any other non-zero value, as true.
                _tmpVerifiedMedicalProfessional = _tmp_4 != 0

                val _tmpBookmarks: List<String>
                val _tmp_5 = _cursor.getString(_cursorIndexOfBookmarks)

                // Bookmarks and abilities are plain strings turned into lists by the DAO's
                // converters rather than by Gson.
                _tmpBookmarks = converters.splitCsv(_tmp_5)

                val _tmpAbilities: List<String>
                val _tmp_6 = _cursor.getString(_cursorIndexOfAbilities)

                _tmpAbilities = converters.splitCsv(_tmp_6)

                val _tmpProfilePictureUrl: String?
                if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
                    _tmpProfilePictureUrl = null
                } else {
                    _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl)
                }

                // A NULL accounts column is passed on to decryptAccounts as an empty string, which
                // reads back as no accounts.
                val _tmpAccounts: List<UserAccountDb>
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfAccounts)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfAccounts)
                }

                _tmpAccounts = dao.getUserDao().decryptAccounts(_tmp_7.orEmpty())

                // Arguments are passed by name, so their order here does not have to follow the
                // constructor's parameter order.
                _item = UserDb(
                    personalData = _tmpPersonalData,
                    accessToken = _tmpAccessToken.orEmpty(),
                    profession = _tmpProfession,
                    professionStatus = _tmpProfessionStatus,
                    userSpecialties = _tmpUserSpecialties,
                    userSubSpecialties = _tmpUserSubSpecialties,
                    distributionGroups = _tmpDistributionGroups,
                    professionStatusLabel = _tmpProfessionStatusLabel.orEmpty(),
                    specialtiesLabel = _tmpSpecialtiesLabel.orEmpty(),
                    subSpecialtiesLabel = _tmpSubSpecialtiesLabel.orEmpty(),
                    avatar = _tmpAvatar,
                    country = _tmpCountry.orEmpty(),
                    hospital = _tmpHospital,
                    verifiedMedicalProfessional = _tmpVerifiedMedicalProfessional,
                    bookmarks = _tmpBookmarks,
                    abilities = _tmpAbilities,
                    profilePictureUrl = _tmpProfilePictureUrl.orEmpty(),
                    accounts = _tmpAccounts,
                ).also {
                    // version, stored in the id column, is not a constructor argument, so it is
                    // assigned after the object is built.
                    it.version = _cursor.getInt(_cursorIndexOfId)
                }

                _result.add(_item)
            }
            // Returning from inside try still runs finally, so the cursor is closed before the
            // list reaches the caller.
            return _result
        } finally {
            // Runs on both the normal and the exception path, so a failed row never leaves the
            // cursor open.
            _cursor.close()
        }
    }

    /**
     * Returns the query to Room's statement pool only when the garbage collector finalizes this
     * object, which the JVM neither schedules at a fixed time nor guarantees; until then call can
     * run the same bound query again.
     */
    protected fun finalize() {
        query.release()
    }
}
