/*
 * Holds eight optional integer settings, each null by default; @Keep stops shrinking tools from
 * removing or renaming the class.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

@Keep
data class SyncColors(
    val toolbarIcons  : Int? = null,
    val toolbarBg     : Int? = null,
    val controlsIcons : Int? = null,
    val controlsBg    : Int? = null,
    val stationActive : Int? = null,
    val stationName   : Int? = null,
    val stationIcon   : Int? = null,
    val mainBg        : Int? = null,
)
