/*
 * Runs a prepared Room query and maps the first row of the resulting cursor into a single
 * Procedure. Column indices are looked up by name, text columns are null-checked, JSON-bearing
 * columns are decoded through RoomConverters, and integer flags become booleans. When the cursor
 * has no row, call() throws instead of returning a value. The RoomSQLiteQuery given to the
 * constructor is reused across calls, and the cursor is closed in finally on every exit.
 */
package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.procedure.Channel;
import com.brilario.data.library.model.room.procedure.Devices;
import com.brilario.data.library.model.room.procedure.Overview;
import com.brilario.data.library.model.room.procedure.Procedure;

import java.util.List;
import java.util.concurrent.Callable;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcedureDetailQuery implements Callable<Procedure> {
  // Query whose first result row becomes the returned Procedure. Its SQL text also ends the
  // empty-result message.
  public final RoomSQLiteQuery _statement;

  // Provides the database through getDatabase() for each query run.
  public final ProcedureDaoImpl dao;

  public ProcedureDetailQuery(ProcedureDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  // The statement's release() runs only at collection, not after call(), so call() can be repeated on
  // it.
  @Override
  public void finalize() {
    _statement.release();
  }

  // Each call() runs _statement afresh and either returns a fully built Procedure or throws; it
  // never returns null.
  @Override
  public Procedure call() throws Exception {
    // A new cursor is opened on every call(), so each run reads the table contents current at that
    // moment.
    final Cursor _cursor = androidx.room.util.DBUtil.query(dao.getDatabase(), _statement, false, null);
    try {
      // All 17 columns are looked up before the cursor moves. A result set missing any named
      // column therefore fails in getColumnIndexOrThrow even when it has no rows.
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCard = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "card");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChannel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfDevices = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfOverview = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
      final int _cursorIndexOfDeepLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deepLink");
      final int _cursorIndexOfViewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
      final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfProductInfoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productInfoUrl");
      final int _cursorIndexOfIsOverviewSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isOverviewSeen");
      final int _cursorIndexOfIsKeyInstrumentsSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isKeyInstrumentsSeen");
      final int _cursorIndexOfIsEligibleForCpd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEligibleForCpd");
      final Procedure _result;
      // Only the first row is read. If the query matches several rows, the rest are ignored, so
      // which one is returned depends on the query's own ordering.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        // A NULL uuid yields a null string, and the Procedure is still built with it.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final AssetDbModel _tmpIcon;
        final String _tmpIconJson;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIconJson = null;
        } else {
          _tmpIconJson = _cursor.getString(_cursorIndexOfIcon);
        }
        // Icon and card both go through the same assetFromJson converter.
        _tmpIcon = RoomConverters.assetFromJson(_tmpIconJson);
        final AssetDbModel _tmpCard;
        final String _tmpCardJson;
        if (_cursor.isNull(_cursorIndexOfCard)) {
          _tmpCardJson = null;
        } else {
          _tmpCardJson = _cursor.getString(_cursorIndexOfCard);
        }
        _tmpCard = RoomConverters.assetFromJson(_tmpCardJson);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Channel _tmpChannel;
        final String _tmpChannelJson;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannelJson = null;
        } else {
          _tmpChannelJson = _cursor.getString(_cursorIndexOfChannel);
        }
        // The channel text is decoded by procedureFromJson into a Channel.
        _tmpChannel = RoomConverters.procedureFromJson(_tmpChannelJson);
        final List<Devices> _tmpDevices;
        final String _tmpDevicesJson;
        if (_cursor.isNull(_cursorIndexOfDevices)) {
          _tmpDevicesJson = null;
        } else {
          _tmpDevicesJson = _cursor.getString(_cursorIndexOfDevices);
        }
        // devices and overview are each stored as one JSON text value and converted to lists.
        // NULL is passed through as null.
        _tmpDevices = RoomConverters.devicesFromJson(_tmpDevicesJson);
        final List<Overview> _tmpOverview;
        final String _tmpOverviewJson;
        if (_cursor.isNull(_cursorIndexOfOverview)) {
          _tmpOverviewJson = null;
        } else {
          _tmpOverviewJson = _cursor.getString(_cursorIndexOfOverview);
        }
        _tmpOverview = RoomConverters.overviewsFromJson(_tmpOverviewJson);
        final String _tmpDeepLink;
        if (_cursor.isNull(_cursorIndexOfDeepLink)) {
          _tmpDeepLink = null;
        } else {
          _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
        }
        final int _tmpViewCount;
        // Integer columns such as viewCount, duration and downloadState are read without a null
        // check.
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final boolean _tmpIsPurchasable;
        final int _tmpIsPurchasableValue;
        _tmpIsPurchasableValue = _cursor.getInt(_cursorIndexOfIsPurchasable);
        // Nonzero means true: a stored 1 gives true and 0 gives false. The same holds for the
        // three flags below.
        _tmpIsPurchasable = _tmpIsPurchasableValue != 0;
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        final String _tmpProductInfoUrl;
        if (_cursor.isNull(_cursorIndexOfProductInfoUrl)) {
          _tmpProductInfoUrl = null;
        } else {
          _tmpProductInfoUrl = _cursor.getString(_cursorIndexOfProductInfoUrl);
        }
        final boolean _tmpIsOverviewSeen;
        final int _tmpIsOverviewSeenValue;
        _tmpIsOverviewSeenValue = _cursor.getInt(_cursorIndexOfIsOverviewSeen);
        _tmpIsOverviewSeen = _tmpIsOverviewSeenValue != 0;
        final boolean _tmpIsKeyInstrumentsSeen;
        final int _tmpIsKeyInstrumentsSeenValue;
        _tmpIsKeyInstrumentsSeenValue = _cursor.getInt(_cursorIndexOfIsKeyInstrumentsSeen);
        _tmpIsKeyInstrumentsSeen = _tmpIsKeyInstrumentsSeenValue != 0;
        final boolean _tmpIsEligibleForCpd;
        final int _tmpIsEligibleForCpdValue;
        _tmpIsEligibleForCpdValue = _cursor.getInt(_cursorIndexOfIsEligibleForCpd);
        _tmpIsEligibleForCpd = _tmpIsEligibleForCpdValue != 0;
        // Argument order must match the Procedure constructor. Neighbouring int or boolean values
        // could be swapped without a compile error.
        _result = new Procedure(_tmpUuid,_tmpIcon,_tmpCard,_tmpName,_tmpChannel,_tmpDevices,_tmpOverview,_tmpDeepLink,_tmpViewCount,_tmpDuration,_tmpProductId,_tmpIsPurchasable,_tmpDownloadState,_tmpProductInfoUrl,_tmpIsOverviewSeen,_tmpIsKeyInstrumentsSeen,_tmpIsEligibleForCpd);
      } else {
        // Setting null here lets the check below detect an empty cursor, because a newly
        // constructed Procedure is never null.
        _result = null;
      }
      // An empty result throws EmptyResultSetException instead of returning null. The message ends
      // with the text from _statement.getSql().
      if(_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: ".concat(_statement.getSql()));
      }
      return _result;
    } finally {
      // The cursor closes in finally, including when EmptyResultSetException is thrown above.
      _cursor.close();
    }
  }
}
