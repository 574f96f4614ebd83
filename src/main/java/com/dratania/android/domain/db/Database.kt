/*
 * Holds one AppDatabase in a process-wide object. initDb must run before db is read, and later
 * calls keep the first instance.
 */
package com.dratania.android.domain.db

import android.content.Context
import androidx.room.Room

object Database {

    var db: AppDatabase? = null

    fun initDb(context: Context) {
        if (db == null) {
            db = Room.databaseBuilder(
                context,
                AppDatabase::class.java, "allmyplayingdb"
            )
                .build()
        }
    }
}
