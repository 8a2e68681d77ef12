/*
 * Mutable station record: groupId links it to a group, plus stream fields, hex color strings,
 * status flags and integer tag ids kept in a set, so duplicate tags collapse.
 */
package com.garrorel.radioapp.db

data class PlaylistStation(
    var id: Int = 0,
    var groupId: Int = 0,
    var name: String = "",
    var bitrate: String = "128",
    var site: String = "",
    var stream: String = "",
    var type: String = "mp3",
    var iconText: String = "",
    var textColor: String = "#FFFFFF",
    var bgColor: String = "#000000",
    var enabled: Boolean = true,
    var notWorked: Boolean = false,
    var isNew: Boolean = true,
    var metadataApiType: Int = 0,
    var metadataKey: String = "",
    var tags: MutableSet<Int> = mutableSetOf()
) {
}
