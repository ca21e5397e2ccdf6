package com.brilario.hive.video.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.video.model.VideoTagModel
import com.brilario.core.utils.TimeFormatUtils.roundUpToWholeSecond
import com.brilario.hive.video.model.VideoTagViewModel

class VideoTagMapper : Mapper<VideoTagModel, VideoTagViewModel> {
    /**
     * Keeps the raw playbackTimestamp beside its value rounded up to a whole second; every tag starts
     * NOT_DETERMINED.
     */
    override fun map(model: VideoTagModel): VideoTagViewModel = VideoTagViewModel(
            model.content,
            model.playbackTimestamp,
            model.playbackTimestamp.roundUpToWholeSecond(),
            model.type,
            model.tagLevel,
            VideoTagViewModel.ExpandableState.NOT_DETERMINED
    )
}
