/*
 * Writes HomeTileDbModel objects into home_tile_table through Room's insertion adapter:
 * createQuery supplies the SQL and bind fills its ten placeholders from one entity. Nine nullable
 * string fields go in by position, and id goes last.
 */
package com.brilario.data.home.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilario.data.home.local.model.HomeTileDbModel;

public final class HomeTileInsertionAdapter extends EntityInsertionAdapter {
  public HomeTileInsertionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, a row whose key conflicts with an existing one replaces it; nullif turns an
    // id of 0 into NULL, e.g. id 0 is stored as NULL while id 7 stays 7.
    return "INSERT OR REPLACE INTO `home_tile_table` (`tileType`,`title`,`subtitle`,`text`,`imageUrl`,`deeplink`,`pageName`,`uiElementName`,`uiElementValue`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object object) {
    // Placeholder indexes start at 1 and follow the column list in createQuery, so reordering that
    // list means renumbering every bind below.
    final HomeTileDbModel entity = (HomeTileDbModel) object;
    if (entity.getTileType() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getTileType());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getTitle());
    }
    if (entity.getSubtitle() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getSubtitle());
    }
    if (entity.getText() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getText());
    }
    if (entity.getImageUrl() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getImageUrl());
    }
    if (entity.getDeeplink() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getDeeplink());
    }
    if (entity.getPageName() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getPageName());
    }
    if (entity.getUiElementName() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getUiElementName());
    }
    if (entity.getUiElementValue() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getUiElementValue());
    }
    // id is bound with no null check, read straight from the field rather than through a getter.
    statement.bindLong(10, entity.id);
  }
}
