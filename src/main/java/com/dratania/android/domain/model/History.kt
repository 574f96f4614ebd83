/*
 * Room row for one visit. A null uid on insert lets Room generate the key.
 */
package com.dratania.android.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class History(@PrimaryKey(autoGenerate = true) val uid: Int?, val title: String, val address: String, val time: Long)
