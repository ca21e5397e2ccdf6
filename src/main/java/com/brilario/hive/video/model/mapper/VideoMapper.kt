/*
 * Turns a domain VideoModel into a VideoViewModel field by field, copying the formats' paths into
 * a new HashMap so that the view model holds its own map.
 */
package com.brilario.hive.video.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.video.model.VideoModel
import com.brilario.hive.video.model.VideoViewModel

class VideoMapper : Mapper<VideoModel, VideoViewModel> {
    override fun map(model: VideoModel): VideoViewModel = VideoViewModel(
        model.uploader,
        HashMap(model.formats.paths),
        model.thumbnail,
        model.tile,
        model.learningObjectives,
        model.description
    )
}
