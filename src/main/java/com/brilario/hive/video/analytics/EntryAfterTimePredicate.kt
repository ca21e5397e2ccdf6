/*
 * Passes an entry only when its value is strictly greater than currentTime; equal values fail.
 */
package com.brilario.hive.video.analytics

import io.reactivex.functions.Predicate

class EntryAfterTimePredicate(val currentTime: Long) : Predicate<Map.Entry<String, Long>> {

    override fun test(entry: Map.Entry<String, Long>): Boolean {
        return entry.value > currentTime
    }
}
