/*
 * Room DAO over cached_bff_json_table, holding json text per url; inserts replace on conflict, and
 * url lookups count matches or stream json as a Flow.
 */
package com.brilario.data.bff

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilario.data.bff.model.LocalCachedBffJson
import kotlinx.coroutines.flow.Flow

@Dao
interface BffDao {

    /**
     * Despite its name, this runs a DELETE of all rows, and the Int is the number removed.
     */
    @Query("DELETE FROM cached_bff_json_table")
    fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(moveFileLocallyResponse: LocalCachedBffJson)

    @Query("SELECT COUNT(*) FROM cached_bff_json_table WHERE url = :url")
    suspend fun getJsonByUrl(url: String?): Int

    @Query("SELECT json FROM cached_bff_json_table WHERE url = :url LIMIT 1")
    fun observeJsonByUrl(url: String): Flow<@JvmSuppressWildcards String?>
}
