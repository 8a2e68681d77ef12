/*
 * Pairs the commitId required by SyncSection with a list of favorites.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * With no arguments, commitId is 0 and the list is empty.
 */
@Keep
data class SyncFavoritesSection(
    override val commitId: Long = 0L,
    val items: List<SyncFavorite> = emptyList()
) : SyncSection
