package com.brilario.video

import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoPlaylistItem
import com.brilario.domain.user.UserTier
import com.brilario.video.model.VideoInfoModel
import com.brilario.video.model.VideoPersonModel
import com.brilario.video.overview.cards.model.VideoOverviewCardModel
import com.brilario.video.analytics.VideoAnalyticsModel

/**
 * Turns a video load result into analytics state and a Result for videoLiveData.
 */
internal class VideoLoadResultHandler(
    private val viewModel: VideoViewModel,
    private val videoUuid: String
) : (arrow.core.a<Throwable, VideoModel>) -> Unit {
    override fun invoke(result: arrow.core.a<Throwable, VideoModel>) {
        when(result) {
            is arrow.core.a.a -> {
                val failure = result.a
                // The model is replaced before the error is published, so later analytics still
                // carry this videoUuid, with an empty status and a fresh loadUuid.
                viewModel.analytics.model = VideoAnalyticsModel(videoUuid)
                viewModel.videoLiveData.postValue(Result.Error(failure))
            }
            is arrow.core.a.b -> {
                val video = result.a

                // Every successful result also gets a new loadUuid from the model's default.
                viewModel.analytics.model = VideoAnalyticsModel(videoUuid, status = video.status)

                val overviewCards = video.overviewExtraFields.map { VideoOverviewCardModel(it.label, it.value) }
                // A missing uploader, surgeon or playlist neighbour stays null instead of failing
                // the mapping.
                val uploaderDetails = video.uploaderDetails?.let { VideoPersonModel(it.uuid, it.name, it.avatarUrl) }
                val surgeonDetails = video.surgeonDetails?.let { VideoPersonModel(it.uuid, it.name, it.avatarUrl) }
                val nextVideo = video.playlist?.next?.let { VideoPlaylistItem(it.uuid, it.title) }
                val previousVideo = video.playlist?.previous?.let { VideoPlaylistItem(it.uuid, it.title) }

                // Arguments are positional, so their order must follow the VideoInfoModel
                // constructor; the two empty strings and UserTier.NONE are the same for every
                // load.
                val transcodedVideo = VideoInfoModel(
                    "",
                    video.thumbnailUrl,
                    video.title,
                    video.transcodedResult.urls,
                    video.subtitleTracks,
                    video.description,
                    video.uuid,
                    video.tileUrl,
                    video.relatedVideo,
                    video.numQuestions,
                    "",
                    video.viewCount,
                    video.isPublicVideo,
                    video.analyticsProcessing,
                    video.uploaderUuid,
                    video.uploaderName,
                    overviewCards,
                    uploaderDetails,
                    surgeonDetails,
                    video.caseTags,
                    nextVideo,
                    previousVideo,
                    video.permissions,
                    video.learningObjectives,
                    UserTier.NONE,
                    video.userLayerUuid,
                    video.deepLink,
                    video.status,
                    video.placeholderUrl,
                    video.productInfoUrl,
                    video.hasAnalytics
                )
                viewModel.videoLiveData.postValue(Result.Success(transcodedVideo))

            }
        }

    }

}
