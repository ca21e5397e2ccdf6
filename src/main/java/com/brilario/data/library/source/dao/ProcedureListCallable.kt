/*
 * Runs a prepared Room query and turns each cursor row into a ProcedureHeaderWithAsset, serving as
 * the Callable behind an RxJava Single. Columns are read by fixed position 0 to 14, so the SELECT
 * in statement must return them in exactly that order. Nullable text columns are checked with
 * isNull first, two columns hold id lists split by the DAO's converters, and two hold JSON lists
 * parsed by Gson. The cursor is closed after every call, while the statement is released only when
 * this object is finalized.
 */
package com.brilario.data.library.source.dao

import androidx.room.RoomSQLiteQuery
import com.google.gson.Gson
import com.brilario.data.database.DeviceListTypeToken
import com.brilario.data.database.OverviewListTypeToken
import java.util.ArrayList
import java.util.concurrent.Callable

class ProcedureListCallable(val dao: LibraryDaoImpl, val statement: RoomSQLiteQuery) : Callable<List<com.brilario.data.library.model.room.ProcedureHeaderWithAsset>> {

    @Throws(Exception::class)
    override fun call(): List<com.brilario.data.library.model.room.ProcedureHeaderWithAsset> {
        // The DAO is used only for its database and its converters.
        val database = dao.database
        val converters = dao.converters
        // false leaves the cursor uncopied, and null means no cancellation signal.
        val _cursor = androidx.room.util.query(database, statement, false, null)
        try {
            // Capacity matches the row count; a query with no rows returns an empty list, not an
            // error.
            val _result = ArrayList<com.brilario.data.library.model.room.ProcedureHeaderWithAsset>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpUuid: String?
                if (_cursor.isNull(0)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(0)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(1)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(1)
                }
                val _tmp: String?
                if (_cursor.isNull(2)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(2)
                }
                val _tmpPhaseUuid: List<String>
                // The raw nullable text of column 2 goes to converters.splitCsv with no null check
                // and yields the phase uuid list.
                _tmpPhaseUuid = converters.splitCsv(_tmp)
                val _tmpDeepLink: String?
                if (_cursor.isNull(3)) {
                    _tmpDeepLink = null
                } else {
                    _tmpDeepLink = _cursor.getString(3)
                }
                val _tmpContentType: String?
                if (_cursor.isNull(4)) {
                    _tmpContentType = null
                } else {
                    _tmpContentType = _cursor.getString(4)
                }
                val _tmpAuthor: String?
                if (_cursor.isNull(5)) {
                    _tmpAuthor = null
                } else {
                    _tmpAuthor = _cursor.getString(5)
                }
                val _tmp_1: String?
                if (_cursor.isNull(6)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(6)
                }
                val _tmpSpecialtyUuids: List<String>
                // Column 6 is split the same way into the specialty uuid list.
                _tmpSpecialtyUuids = converters.splitCsv(_tmp_1)
                val _tmp_2: String
                // Column 7 holds sub-specialties as JSON and has no isNull branch; non-empty text
                // is parsed with the type from OverviewListTypeToken.
                _tmp_2 = _cursor.getString(7)
                val _type = OverviewListTypeToken().getType()
                // An empty column means an empty list
                val _isEmptyStr = _tmp_2.length == 0
                val _tmpSubSpecialties: List<com.brilario.domain.library.model.SubSpecialtyModel>
                if (_isEmptyStr) {
                    _tmpSubSpecialties = emptyList()
                } else {
                    _tmpSubSpecialties = Gson().fromJson(_tmp_2,
                            _type)
                }
                val _tmp_3: String
                _tmp_3 = _cursor.getString(8)
                // Column 8 follows the same rule, parsed with the type from DeviceListTypeToken;
                // for example an empty string gives emptyList() while "[]" is parsed by Gson into
                // an empty list.
                val _type_1 = DeviceListTypeToken().getType()
                val _isEmptyStr_1 = _tmp_3.length == 0
                val _tmpLabels: List<com.brilario.domain.library.model.LabelModel>
                if (_isEmptyStr_1) {
                    _tmpLabels = emptyList()
                } else {
                    _tmpLabels = Gson().fromJson(_tmp_3,
                            _type_1)
                }
                val _tmpDatePublished: String?
                if (_cursor.isNull(9)) {
                    _tmpDatePublished = null
                } else {
                    _tmpDatePublished = _cursor.getString(9)
                }
                val _tmpViewCount: Int
                // Columns 10 and 11 have no null branch and go straight into non-null Int fields.
                _tmpViewCount = _cursor.getInt(10)
                val _tmpVideoCount: Int
                _tmpVideoCount = _cursor.getInt(11)
                val _tmpIconUuid: String?
                if (_cursor.isNull(12)) {
                    _tmpIconUuid = null
                } else {
                    _tmpIconUuid = _cursor.getString(12)
                }
                val _tmpIconUrl: String?
                if (_cursor.isNull(13)) {
                    _tmpIconUrl = null
                } else {
                    _tmpIconUrl = _cursor.getString(13)
                }
                // Kept as Int? so a NULL column stays null rather than becoming a number.
                val _tmpIconVersion: Int?
                if (_cursor.isNull(14)) {
                    _tmpIconVersion = null
                } else {
                    _tmpIconVersion = _cursor.getInt(14)
                }
                val _item: com.brilario.data.library.model.room.ProcedureHeaderWithAsset
                // The !! operators turn a NULL in uuid, version, deep link, content type, author,
                // date published or icon uuid into a NullPointerException that fails the whole
                // call; icon URL and icon version may stay null.
                _item = com.brilario.data.library.model.room.ProcedureHeaderWithAsset(_tmpUuid!!,_tmpVersion!!,_tmpPhaseUuid,_tmpDeepLink!!,_tmpContentType!!,_tmpAuthor!!,_tmpSpecialtyUuids,_tmpSubSpecialties,_tmpDatePublished!!,_tmpViewCount,_tmpVideoCount,_tmpIconUuid!!,_tmpIconUrl,_tmpIconVersion,
                        _tmpLabels)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing in finally frees the cursor even when a row fails to map.
            _cursor.close()
        }
    }

    /**
     * Returns the statement to RoomSQLiteQuery's pool only when the garbage collector finalizes
     * this object, so call may run repeatedly until then.
     */
    fun finalize() {
        statement.release()
    }
}
