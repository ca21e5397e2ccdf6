package com.brilario.data.home.local;

import androidx.room.g;
import androidx.room.r;
import androidx.sqlite.db.f;

import com.brilario.data.home.local.model.HomeTileDbModel;

public final class HomeTileInsertionAdapter extends g {
  public HomeTileInsertionAdapter(final r database) {
    super(database, 1);
  }

  @Override
  public String c() {
    // OR REPLACE lets a tile whose id conflicts with an existing row overwrite that row. nullif(?,
    // 0) sends NULL instead of an id of 0.
    return "INSERT OR REPLACE INTO `home_tile_table` (`tileType`,`title`,`subtitle`,`text`,`imageUrl`,`deeplink`,`pageName`,`uiElementName`,`uiElementValue`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void e(final f statement, final Object object) {
    final HomeTileDbModel entity = (HomeTileDbModel) object;
    if (entity.tileType == null) {
      statement.w0(1);
    } else {
      statement.h0(1, entity.tileType);
    }
    if (entity.title == null) {
      statement.w0(2);
    } else {
      statement.h0(2, entity.title);
    }
    if (entity.subtitle == null) {
      statement.w0(3);
    } else {
      statement.h0(3, entity.subtitle);
    }
    if (entity.text == null) {
      statement.w0(4);
    } else {
      statement.h0(4, entity.text);
    }
    if (entity.imageUrl == null) {
      statement.w0(5);
    } else {
      statement.h0(5, entity.imageUrl);
    }
    if (entity.deeplink == null) {
      statement.w0(6);
    } else {
      statement.h0(6, entity.deeplink);
    }
    if (entity.pageName == null) {
      statement.w0(7);
    } else {
      statement.h0(7, entity.pageName);
    }
    if (entity.uiElementName == null) {
      statement.w0(8);
    } else {
      statement.h0(8, entity.uiElementName);
    }
    if (entity.uiElementValue == null) {
      statement.w0(9);
    } else {
      statement.h0(9, entity.uiElementValue);
    }
    statement.q0(10, entity.id);
  }
}
