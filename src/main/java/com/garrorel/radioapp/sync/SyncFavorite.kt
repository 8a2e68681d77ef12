/*
 * Records one favorite by stationId, together with its position.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * With no arguments, both stationId and position are 0.
 */
@Keep
data class SyncFavorite(
    val stationId: Long = 0L,
    val position: Int = 0
)
