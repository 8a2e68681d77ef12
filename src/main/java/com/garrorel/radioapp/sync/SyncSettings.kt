package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * The user's preferences as carried by [SyncSettingsSection].
 */
@Keep
data class SyncSettings(
    // Audio engine
    val audioDevBufferSize: Int = 50,
    val audioDuckLevel: Int = 50,
    val timerFadeout: Int = 60,
    val volumeFadeTime: Int = 1000,

    // Networking
    val netBufferSize: Int = 5000,
    val stuckBufferTimeout: Int = 5000,
    val netAgent: String = "",
    val keepTryReconnect: Boolean = false,
    val bufferNotification: Boolean = false,
    val showBufferBar: Boolean = false,

    // Behaviour
    val resumeOnStart: Boolean = false,
    val resumeOnHeadphonesPlugIn: Boolean = false,
    val disableChromecast: Boolean = false,
    val lookForTrackImage: Boolean = true,
    val useLargeIconsAuto: Boolean = true,
    val keepPlayLostAudioFocus: Boolean = false,
    val showBitrate: Boolean = false,
    val showWebsite: Boolean = true,
    val openFullscreen: Boolean = false,
    val useProxy: Boolean = false,
    val proxyServer: String = "",

    // Theme
    val useDarkMode: Boolean = true,
    val colors: SyncColors = SyncColors(),

    // EQ
    val eq: SyncEqSettings = SyncEqSettings(),
)
