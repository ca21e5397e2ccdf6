/*
 * Maps a progress-times map to its entry set, leaving keys and values unchanged.
 */
package com.brilario.video.analytics

object EntrySetMapper : (Map<String, Long>) -> Set<Map.Entry<String, Long>> {
    override fun invoke(map: Map<String, Long>): Set<Map.Entry<String, Long>> {
        return map.entries
    }
}
