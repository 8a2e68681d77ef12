/*
 * Wraps a list of groups with a commit id for SyncSection; both default to zero or empty.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

@Keep
data class SyncCustomGroupsSection(
    override val commitId: Long = 0L,
    val items: List<SyncCustomGroup> = emptyList()
) : SyncSection
