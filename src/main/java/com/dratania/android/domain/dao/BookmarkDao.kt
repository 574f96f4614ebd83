/*
 * Room access to the bookmark table: read every row, save a bookmark replacing any row with the
 * same address, and delete by that key.
 */
package com.dratania.android.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dratania.android.domain.model.Bookmark

@Dao
interface BookmarkDao {
    @Query("SELECT * FROM bookmark")
    fun getAll(): List<Bookmark>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookmark: Bookmark)


    @Delete
    fun delete(bookmark: Bookmark)
}
