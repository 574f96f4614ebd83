/*
 * Persists playback positions and durations as Long values through ConfigDatasource, under a key
 * the caller gives.
 */
package com.dratania.android.domain.usecase

import com.dratania.android.domain.datasource.ConfigDatasource

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PositionUseCase @Inject constructor(
    private val configDatasource: ConfigDatasource
) {

    fun savePosition(key: String, position: Long) {
        configDatasource.save(key, position)
    }

    fun saveDuration(key: String, duration: Long) {
        // The suffix keeps the duration apart from the position stored under the plain key.
        configDatasource.save("${key}_duration", duration)
    }

    fun getPosition(key: String): Long {
        return configDatasource.read(key, 0L) as Long
    }


}
