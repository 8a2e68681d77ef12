/*
 * Flat record of one custom station, built only from plain values and strings.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; type falls
 * back to "mp3" and isEnabled to true.
 */
@Keep
data class SyncCustomStation(
    val id: Long = 0L,
    val groupId: Long = 0L,
    val name: String = "",
    val bitrate: String = "",
    val website: String = "",
    val streams: String = "",
    val type: String = "mp3",
    val iconText: String = "",
    val textColor: Int = 0,
    val bgColor: Int = 0,
    val isFavorite: Boolean = false,
    val isEnabled: Boolean = true,
    val position: Int = 0
)
