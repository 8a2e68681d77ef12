package com.garrorel.radioapp.sync

/**
 * The sync model base as the Kotlin sections implement it (SyncSection.java is the same interface, which a Kotlin
 * property cannot implement).
 */
interface SyncSection {
    val commitId: Long
}
