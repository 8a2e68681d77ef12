/*
 * Holds one group's id, name, info, two flags, position and two integer colors, each defaulting to
 * zero, empty or false.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

@Keep
data class SyncCustomGroup(
    val id         : Long    = 0L,
    val name       : String  = "",
    val info       : String  = "",
    val isCollapsed: Boolean = false,
    val isHidden   : Boolean = false,
    val position   : Int     = 0,
    val textColor  : Int     = 0,
    val bgColor    : Int     = 0,
)
