/*
 * Room access to the history table: list every row, insert, delete one row or all rows, and count
 * visits per address.
 */
package com.dratania.android.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dratania.android.domain.model.History
import com.dratania.android.domain.model.MostViewed

@Dao
interface HistoryDao {

    @Query("SELECT * FROM history")
    fun getAll(): List<History>

    /**
     * Groups rows by address and sorts by count, highest first. Three rows for one address and one
     * for another yield n=3, then n=1.
     */
    @Query("SELECT address, count(address) as n from history group by address order by n desc")
    fun getMostViewed(): List<MostViewed>

    @Query("DELETE FROM history")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: History)

    @Delete
    fun delete(history: History)
}
