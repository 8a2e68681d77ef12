/*
 * Mutable named group with hex color strings and an ordered list of integer station ids that may
 * repeat.
 */
package com.garrorel.radioapp.db

data class PlaylistGroup(
    var name: String = "",
    var id: Int = 0,
    var textColor: String = "#FFFFFF",
    var bgColor: String = "#000000",
    var info: String = "",
    var stations: MutableList<Int> = mutableListOf()
) {
}
