/*
 * Room row for a saved page, keyed by address, so there is one bookmark per address.
 */
package com.dratania.android.domain.model

import androidx.room.Entity

@Entity(tableName = "bookmark", primaryKeys = ["address"])
data class Bookmark(val title: String, val address: String, val info: String? = null)
