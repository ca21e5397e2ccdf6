/*
 * Room access to home_tile_table: a bulk insert that replaces conflicting rows, a delete of every
 * row, and a LiveData query that re-emits the whole table.
 */
package com.brilario.data.home.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilario.data.home.local.model.HomeTileDbModel

@Dao
interface HomeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTiles(tiles: ArrayList<HomeTileDbModel>)

    @Query("DELETE FROM home_tile_table")
    fun clear()

    @Query("SELECT * FROM home_tile_table")
    fun getAllTiles(): LiveData<List<HomeTileDbModel>>
}
