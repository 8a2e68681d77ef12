package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * Sync section wrapping the user's [SyncSettings].
 */
@Keep
data class SyncSettingsSection(
    override val commitId: Long = 0,
    val value: SyncSettings = SyncSettings(),
) : SyncSection
