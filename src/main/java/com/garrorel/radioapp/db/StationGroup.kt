package com.garrorel.radioapp.db

import android.graphics.Color

/**
 * A row of the groups table; its stations are listed in stations_in_groups.
 */
data class StationGroup(
    var id: Long = 0L,
    var name: String = "",
    var info: String = "",
    var isCollapsed: Boolean = false,
    var isHidden: Boolean = false,
    var position: Int = 0,
    var textColor: Int = Color.WHITE,
    var bgColor: Int = Color.BLACK
)
