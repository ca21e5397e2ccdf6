/*
 * Turns a map into its entry set, so each key-value pair can be handled separately.
 */
package com.brilario.hive.video.analytics

import io.reactivex.functions.Function

object EntrySetMapper : Function<Map<String, Long>, Set<Map.Entry<String, Long>>> {
    override fun apply(t: Map<String, Long>): Set<Map.Entry<String, Long>> {
        return t.entries
    }
}
