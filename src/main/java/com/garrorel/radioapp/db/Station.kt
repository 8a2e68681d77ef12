package com.garrorel.radioapp.db

import android.graphics.Color

/**
 * A row of the stations table. Streams holds one URL a line; tags the ids of the station's tags.
 */
data class Station(
    var id: Long = 0L,
    var groupId: Long = 0L,
    var name: String = "",
    var bitrate: String = "",
    var website: String = "",
    var streams: String = "",
    var type: String = "mp3",
    var iconText: String = "",
    var textColor: Int = Color.WHITE,
    var bgColor: Int = Color.BLACK,
    var isFavorite: Boolean = false,
    var favoritePosition: Int = 0,
    var isEnabled: Boolean = true,
    var position: Int = 0,
    var isCustom: Boolean = false,
    var tags: MutableSet<Int> = mutableSetOf()
) {
    /** The first stream URL. */
    val stream: String
        get() = streams.lineSequence().first().trim()
}
