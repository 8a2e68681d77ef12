/*
 * Pairs the commitId required by SyncSection with a list of custom stations.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * With no arguments, commitId is 0 and the list is empty.
 */
@Keep
data class SyncCustomStationsSection(
    override val commitId: Long = 0L,
    val items: List<SyncCustomStation> = emptyList()
) : SyncSection
