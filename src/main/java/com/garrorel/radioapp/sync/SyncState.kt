/*
 * Gathers one synced snapshot: device and schema metadata plus one section per data kind. Every
 * field has a default, so SyncState() alone is complete. commitId here starts at 1, while the
 * history section's commitId starts at 0.
 */
package com.garrorel.radioapp.sync

data class SyncState(
    val schemaVersion: Int = 1,
    val updatedAt: String = "",
    val deviceId: String = "",
    val isProPurchased: Boolean = false,
    val commitId: Long = 1L,
    val customGroups: SyncCustomGroupsSection = SyncCustomGroupsSection(),
    val favorites: SyncFavoritesSection = SyncFavoritesSection(),
    val history: SyncHistorySection = SyncHistorySection(),
    val customStations: SyncCustomStationsSection = SyncCustomStationsSection(),
    val customEq: SyncCustomEqSection = SyncCustomEqSection(),
    val settings: SyncSettingsSection = SyncSettingsSection()
)
