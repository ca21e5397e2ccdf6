package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.VideoResponse
import com.brilario.domain.program.model.VideoModel

class VideoMapper : Mapper<Any, Any> {
    companion object {
        @JvmStatic
        fun map(from: VideoResponse): VideoModel {
            // Copies one to one, null strings as empty. Argument order must match the VideoModel
            // constructor.
            return VideoModel(from.type.orEmpty(), from.uuid.orEmpty(), from.title.orEmpty(), from.author.orEmpty(), from.status.orEmpty(), from.thumbnail.orEmpty())
        }
    }

    /**
     * Non-VideoResponse input throws ClassCastException.
     */
    override fun map(from: Any): VideoModel {
        return VideoMapper.map(from as VideoResponse)
    }
}
