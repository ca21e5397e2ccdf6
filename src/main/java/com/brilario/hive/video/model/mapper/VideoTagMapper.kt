package com.brilario.hive.video.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.video.model.VideoTagModel
import com.brilario.hive.extensions.roundToSecond
import com.brilario.hive.video.model.VideoTagViewModel

class VideoTagMapper : Mapper<VideoTagModel, VideoTagViewModel> {
    /**
     * Keeps the raw playbackTimestamp beside its roundToSecond value; every tag starts
     * NOT_DETERMINED.
     */
    override fun map(model: VideoTagModel): VideoTagViewModel = VideoTagViewModel(
            model.content,
            model.playbackTimestamp,
            roundToSecond(model.playbackTimestamp),
            model.type,
            model.tagLevel,
            VideoTagViewModel.ExpandableState.NOT_DETERMINED
    )
}
