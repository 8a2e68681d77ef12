/*
 * Holds audio settings: volume, balance, switches for EQ and the compressor, preamp and shelf
 * gains, band width, and a preset list of floats.
 */
package com.garrorel.radioapp.sync

import androidx.annotation.Keep

/**
 * Defaults are volume 1, balance 0, EQ on, compressor off and an empty preset.
 */
@Keep
data class SyncEqSettings(
    val volume: Float = 1f,
    val balance: Float = 0f,
    val useEQ: Boolean = true,
    val useCompressor: Boolean = false,
    val preamp: Float = 0f,
    val lowShelf: Float = 0f,
    val highShelf: Float = 0f,
    val bandWidth: Float = 0f,
    val preset: List<Float> = emptyList()
)
