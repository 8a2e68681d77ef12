/*
 * Wraps a single RadioChannel as an immutable event value.
 */
package com.garrorel.animeradio.ui.events

import com.garrorel.animeradio.data.RadioChannel

/**
 * Being a data class, two events are equal when their stations are equal.
 */
data class EventScrollToStation(
    val station: RadioChannel
)
