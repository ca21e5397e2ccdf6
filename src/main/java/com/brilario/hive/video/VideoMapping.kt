/*
 * Converts a repository VideoModel to a view model through presenter.videoMapper, as the map step
 * in retrieveVideoAndTags.
 */
package com.brilario.hive.video

import com.brilario.domain.video.model.VideoModel
import io.reactivex.functions.Function

class VideoMapping(private val presenter: VideoPresenter) : Function<Any, Any> {
    override fun apply(t: Any): Any = presenter.videoMapper.map(t as VideoModel)
}
