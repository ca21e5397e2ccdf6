/*
 * Holds a shared, reusable Room statement that deletes every row of home_tile_table when executed.
 */
package com.brilario.data.home.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HomeTileDeleteAdapter extends SharedSQLiteStatement {
  public HomeTileDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM home_tile_table";
  }
}
