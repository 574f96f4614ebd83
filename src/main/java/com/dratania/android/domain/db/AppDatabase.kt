/*
 * Declares the Room database at schema version 2 over the history and bookmark tables. Room
 * generates the implementation that returns both DAOs.
 */
package com.dratania.android.domain.db

import androidx.room.RoomDatabase
import com.dratania.android.domain.dao.BookmarkDao
import com.dratania.android.domain.dao.HistoryDao
import com.dratania.android.domain.model.Bookmark
import com.dratania.android.domain.model.History

@androidx.room.Database(
    version = 2, entities = [
        History::class,
        Bookmark::class
    ]
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
    abstract fun bookmarkDao(): BookmarkDao
}
