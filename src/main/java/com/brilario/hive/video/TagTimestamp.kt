/*
 * Maps a tag to its displayTimestamp, typed loosely to fit an RxJava map step.
 */
package com.brilario.hive.video

import com.brilario.hive.video.model.VideoTagViewModel
import io.reactivex.functions.Function

object TagTimestamp : Function<Any, Any> {
    override fun apply(t: Any): Any = (t as VideoTagViewModel).displayTimestamp
}
