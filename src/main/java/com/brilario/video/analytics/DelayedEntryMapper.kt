package com.brilario.video.analytics

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Used in conjunction with a [Map.Entry] that has a [String] as key and a [Number] as its value.
 *
 * Function to facilitate [Observable] chains to delay the emission of each entry by its value minus [delayInMillis]
 */
internal class DelayedEntryMapper(private val delayInMillis: Long) :
        (Map.Entry<String, Number>) -> ObservableSource<Map.Entry<String, Number>> {
    override fun invoke(entry: Map.Entry<String, Number>): ObservableSource<Map.Entry<String, Number>> {
        // The entry is emitted on the computation scheduler after its value minus delayInMillis.
        // For example, a value of 30000 with delayInMillis 5000 is emitted after 25000 ms.
        return Observable.just(entry).delay(entry.value.toLong() - delayInMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
    }
}
