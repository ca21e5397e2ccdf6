package com.brilario.data.home.local;

import androidx.room.r;
import androidx.room.y;

public final class HomeTileDeleteAdapter extends y {
  public HomeTileDeleteAdapter(final r database) {
    super(database);
  }

  @Override
  public String c() {
    // There is no WHERE clause, so every row of home_tile_table is removed.
    return "DELETE FROM home_tile_table";
  }
}
