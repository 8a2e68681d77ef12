package com.garrorel.radioapp.db

/**
 * A row of the history table: a track heard on a station, date in epoch milliseconds.
 */
data class HistoryItem(
    var id: Long = 0L,
    var artist: String = "",
    var track: String = "",
    var isFavorite: Boolean = false,
    var stationId: Long = 0L,
    var stationName: String = "",
    var date: Long = 0L
)
