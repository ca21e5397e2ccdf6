/*
 * Ignores the value it is applied to and returns the tags whose displayTimestamp is at or after
 * millis rounded up by roundUpToWholeSecond.
 */
package com.brilario.hive.video

import com.brilario.core.utils.TimeFormatUtils.roundUpToWholeSecond
import com.brilario.hive.video.model.VideoTagViewModel
import io.reactivex.functions.Function

class TagsAfterMillis(private val tags: List<VideoTagViewModel>, private val millis: Long) : Function<Any, Any> {
    override fun apply(t: Any): Any = tags.filter { it.displayTimestamp >= millis.roundUpToWholeSecond() }
}
