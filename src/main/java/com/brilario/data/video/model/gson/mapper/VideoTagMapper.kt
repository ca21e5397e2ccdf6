package com.brilario.data.video.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.video.model.gson.VideoTagResponse
import com.brilario.domain.video.model.VideoTagAuthorModel
import com.brilario.domain.video.model.VideoTagModel

//transform response to model
class VideoTagMapper : Mapper<Any, Any> {
    companion object {
        @JvmStatic
        fun map(from: VideoTagResponse): VideoTagModel {
            // The author model is always built, even without an author, with empty first and last
            // names. Missing strings become empty and a missing timestamp 0.
            return VideoTagModel(
                from.uuid ?: "",
                VideoTagAuthorModel(
                    from.author?.firstName.orEmpty(),
                    from.author?.lastName.orEmpty()),
                from.content ?: "",
                from.tagLevel ?: "",
                from.noteType,
                from.playbackTimestamp ?: 0
            )
        }
    }

    /**
     * Untyped entry point; anything but a VideoTagResponse throws ClassCastException.
     */
    override fun map(o: Any): VideoTagModel {
        return VideoTagMapper.map(o as VideoTagResponse)
    }
}
