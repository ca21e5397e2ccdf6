package com.brilario.data.video.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.video.model.gson.VideoTagResponse
import com.brilario.domain.video.model.VideoTagAuthorModel
import com.brilario.domain.video.model.VideoTagModel

//transform response to model
class VideoTagMapper : Mapper {
    companion object {
        @JvmStatic
        fun map(from: VideoTagResponse): VideoTagModel {
            // The author model is always built, even without an author, with empty first and last
            // names.
            return VideoTagModel(
                from.uuid,
                VideoTagAuthorModel(
                    from.author?.firstName.orEmpty(),
                    from.author?.lastName.orEmpty()),
                from.content,
                from.tagLevel,
                from.type,
                from.playbackTimestamp
            )
        }
    }

    /**
     * Untyped entry point; anything but a VideoTagResponse throws ClassCastException.
     */
    override fun map(o: Any): Any {
        return VideoTagMapper.map(o as VideoTagResponse)
    }
}
