/*
 * Re-emits each entry after a delay of its value minus currentTime, in milliseconds.
 */
package com.brilario.hive.video.analytics

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class EntryDelayMapper(val currentTime: Long) : Function<Map.Entry<String, Long>, Observable<Map.Entry<String, Long>>> {

    override fun apply(entry: Map.Entry<String, Long>): Observable<Map.Entry<String, Long>> {
        // For example, a value of 5000 with currentTime 3000 emits after 2000 ms.
        return Observable.just(entry).delay(entry.value - currentTime, TimeUnit.MILLISECONDS)
    }
}
