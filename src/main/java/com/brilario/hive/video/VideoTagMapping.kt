/*
 * Maps each repository VideoTagModel in the loaded list through presenter.videoTagMapper, keeping
 * the list order.
 */
package com.brilario.hive.video

import com.brilario.domain.video.model.VideoTagModel
import io.reactivex.functions.Function

class VideoTagMapping(private val presenter: VideoPresenter) : Function<Any, Any> {
    override fun apply(t: Any): Any = (t as List<VideoTagModel>).map { presenter.videoTagMapper.map(it) }
}
