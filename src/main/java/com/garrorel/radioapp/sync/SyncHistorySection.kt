/*
 * Pairs history entries with the commitId that SyncSection requires.
 */
package com.garrorel.radioapp.sync

data class SyncHistorySection(
    override val commitId: Long = 0,
    val items: List<SyncHistoryEntry> = emptyList()
) : SyncSection
