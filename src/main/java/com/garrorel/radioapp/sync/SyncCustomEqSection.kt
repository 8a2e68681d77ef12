/*
 * Wraps a list of presets with a commit id that overrides the one SyncSection declares.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

@Keep
data class SyncCustomEqSection(
    override val commitId: Long = 0L,
    val items: List<SyncCustomEqPreset> = emptyList()
) : SyncSection
