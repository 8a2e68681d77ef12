/*
 * Pairs a name with a list of floats, both empty by default.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

@Keep
data class SyncCustomEqPreset(
    val name: String = "",
    val values: List<Float> = emptyList()
)
