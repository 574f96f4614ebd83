/*
 * Row returned by HistoryDao.getMostViewed: an address and how many history rows it has.
 */
package com.dratania.android.domain.model

data class MostViewed(
    val address: String,
    val n: Int
)
