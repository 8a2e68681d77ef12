/*
 * Holds one history item: artist, track, favorite flag, station and date, with blank defaults.
 */
package com.garrorel.radioapp.sync

data class SyncHistoryEntry(
    val id: Long = 0,
    val artist: String = "",
    val track: String = "",
    val isFavorite: Boolean = false,
    val stationId: Long = 0,
    val stationName: String = "",
    val date: Long = 0
)
