/*
 * Maps a stored integer back to its status; an unknown value, e.g. 7, gives ONLINE.
 */
package com.brilario.core.offline

enum class OfflineStatus(val stored: Int = 0) {
    ONLINE(0),
    DOWNLOADING(1),
    FAIL(2),
    DOWNLOADED(3),
    DISABLED(4);

    companion object {
        private val map = values().associateBy(OfflineStatus::stored)
        fun fromStored(stored: Int) = map[stored] ?: ONLINE
    }
}
