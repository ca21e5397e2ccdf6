package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.VideoResponse
import com.brilario.domain.program.model.VideoModel

class VideoMapper : Mapper {
    companion object {
        @JvmStatic
        fun map(from: VideoResponse): VideoModel {
            // Copies one to one, nulls included. Argument order must match the VideoModel
            // constructor.
            return VideoModel(from.type, from.uuid, from.title, from.author, from.status, from.thumbnail)
        }
    }

    /**
     * Non-VideoResponse input throws ClassCastException.
     */
    override fun map(from: Any): VideoModel {
        return VideoMapper.map(from as VideoResponse)
    }
}
