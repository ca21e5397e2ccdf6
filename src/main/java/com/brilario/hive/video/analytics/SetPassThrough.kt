/*
 * Returns the given set unchanged, acting as an identity function over entry sets.
 */
package com.brilario.hive.video.analytics

import io.reactivex.functions.Function

object SetPassThrough : Function<Set<Map.Entry<String, Long>>, Set<Map.Entry<String, Long>>> {
    override fun apply(t: Set<Map.Entry<String, Long>>): Set<Map.Entry<String, Long>> {
        return t
    }
}
