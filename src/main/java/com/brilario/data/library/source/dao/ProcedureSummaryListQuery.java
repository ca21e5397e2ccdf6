/*
 * Runs a prepared Room query through a PhaseDaoImpl's database, maps every cursor row into a Phase
 * and returns the list. Column indices are resolved by name once per call. Each row's text columns
 * are then null-checked, the icon text is decoded by RoomConverters.assetFromJson, the mcq text
 * goes through RoomConverters.splitCsv, and integer flags become booleans. The RoomSQLiteQuery
 * from the constructor is kept for repeated call() runs, and the cursor is closed in finally.
 */
package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcedureSummaryListQuery implements Callable<List<Phase>> {
  public final RoomSQLiteQuery _statement;

  // Supplies the database through its database field, which is read directly rather than through a
  // getter.
  public final PhaseDaoImpl dao;

  public ProcedureSummaryListQuery(PhaseDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  // call() never invokes _statement.release(); only this finalizer does, so the same statement serves
  // every call() until this object is collected.
  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<Phase> call() throws Exception {
    // Each call opens a fresh cursor on dao.database for the same statement.
    final Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, _statement, false, null);
    try {
      // All 13 columns are resolved before iterating, so a result set lacking any of them throws
      // even when it is empty.
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfDeepLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deepLink");
      final int _cursorIndexOfBestUserScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bestUserScore");
      final int _cursorIndexOfIsViewed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
      final int _cursorIndexOfIsLearnCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isLearnCompleted");
      final int _cursorIndexOfIsHasTest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isHasTest");
      final int _cursorIndexOfMcq = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mcq");
      final int _cursorIndexOfPhaseInfoTest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phaseInfoTest");
      final int _cursorIndexOfPhaseInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phaseInfo");
      final int _cursorIndexOfProcedureId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      // An empty result gives an empty list, not null. Capacity comes from the cursor's row count.
      final List<Phase> _result = new ArrayList<Phase>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUuid;
        // A NULL uuid becomes null. The same check guards name, deepLink, phaseInfoTest, phaseInfo
        // and procedureId.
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
        _tmpIcon = RoomConverters.assetFromJson(_tmpIconJson);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpDownloadState;
        // downloadState is read as a plain int with no null check.
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        final String _tmpDeepLink;
        if (_cursor.isNull(_cursorIndexOfDeepLink)) {
          _tmpDeepLink = null;
        } else {
          _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
        }
        final float _tmpBestUserScore;
        // bestUserScore is read as a float with no null check.
        _tmpBestUserScore = _cursor.getFloat(_cursorIndexOfBestUserScore);
        final boolean _tmpIsViewed;
        final int _tmpIsViewedValue;
        _tmpIsViewedValue = _cursor.getInt(_cursorIndexOfIsViewed);
        // isViewed, isLearnCompleted and isHasTest follow the nonzero-is-true rule: 1 gives true,
        // 0 gives false.
        _tmpIsViewed = _tmpIsViewedValue != 0;
        final boolean _tmpIsLearnCompleted;
        final int _tmpIsLearnCompletedValue;
        _tmpIsLearnCompletedValue = _cursor.getInt(_cursorIndexOfIsLearnCompleted);
        _tmpIsLearnCompleted = _tmpIsLearnCompletedValue != 0;
        final boolean _tmpIsHasTest;
        final int _tmpIsHasTestValue;
        _tmpIsHasTestValue = _cursor.getInt(_cursorIndexOfIsHasTest);
        _tmpIsHasTest = _tmpIsHasTestValue != 0;
        final List<String> _tmpMcq;
        final String _tmpMcqCsv;
        if (_cursor.isNull(_cursorIndexOfMcq)) {
          _tmpMcqCsv = null;
        } else {
          _tmpMcqCsv = _cursor.getString(_cursorIndexOfMcq);
        }
        // mcq is stored as one text value, which is handed (or null) to splitCsv to produce the
        // List<String>.
        _tmpMcq = RoomConverters.splitCsv(_tmpMcqCsv);
        final String _tmpPhaseInfoTest;
        if (_cursor.isNull(_cursorIndexOfPhaseInfoTest)) {
          _tmpPhaseInfoTest = null;
        } else {
          _tmpPhaseInfoTest = _cursor.getString(_cursorIndexOfPhaseInfoTest);
        }
        final String _tmpPhaseInfo;
        if (_cursor.isNull(_cursorIndexOfPhaseInfo)) {
          _tmpPhaseInfo = null;
        } else {
          _tmpPhaseInfo = _cursor.getString(_cursorIndexOfPhaseInfo);
        }
        final String _tmpProcedureId;
        if (_cursor.isNull(_cursorIndexOfProcedureId)) {
          _tmpProcedureId = null;
        } else {
          _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
        }
        // Arguments follow the Phase constructor's 13-value order, with procedureId last.
        _result.add(new Phase(_tmpUuid,_tmpIcon,_tmpName,_tmpDownloadState,_tmpDeepLink,_tmpBestUserScore,_tmpIsViewed,_tmpIsLearnCompleted,_tmpIsHasTest,_tmpMcq,_tmpPhaseInfoTest,_tmpPhaseInfo,_tmpProcedureId));
      }
      return _result;
    } finally {
      // The finally block closes the cursor even if a converter throws mid-row, and the partly
      // built list is then dropped.
      _cursor.close();
    }
  }
}
