/*
 * Turns a tag into a one-item Observable delayed by its displayTimestamp minus the playback
 * position, so a tag at 12000 ms seen from 9000 ms arrives after 3000 ms.
 */
package com.brilario.hive.video

import com.brilario.hive.video.model.VideoTagViewModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class TagDelay(private val millis: Long) : Function<Any, Any> {
    override fun apply(t: Any): Any = (t as VideoTagViewModel).let {
        Observable.just(it).delay(
                it.displayTimestamp - millis, TimeUnit.MILLISECONDS
        )
    }
}
