/*
 * Mutable playlist settings holder: a boolean flag defaulting to false and a version defaulting to
 * 1.
 */
package com.garrorel.radioapp.db

data class PlaylistConfig(
    var stationsBeforeGroups: Boolean = false,
    var version: Int = 1
) {
}
