/*
 * Turns the outcome of loading one video into state on the view model. Both branches first replace
 * the analytics model for this videoUuid, so later tracked events refer to this load. Both then
 * post to videoLiveData: a Left posts Result.Error with the throwable, and a Right converts the
 * domain VideoModel into a VideoInfoModel and posts Result.Success.
 */
package com.brilario.video

import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoPlaylistItem
import com.brilario.domain.user.UserPlan
import com.brilario.video.model.VideoInfoModel
import com.brilario.video.model.VideoPersonModel
import com.brilario.video.overview.cards.model.VideoOverviewCardModel
import com.brilario.video.analytics.VideoAnalyticsModel

internal class VideoLoadResultHandler(
    private val viewModel: VideoViewModel,
    private val videoUuid: String
) : (arrow.core.Either<Throwable, VideoModel>) -> Unit {
    override fun invoke(result: arrow.core.Either<Throwable, VideoModel>) {
        when(result) {
            is arrow.core.Either.Left -> {
                val failure = result.value
                // The failure path still sets an analytics model, with the default status and a
                // new random loadUuid, so the tracker has a model even when the video failed to
                // load.
                viewModel.analytics.model = VideoAnalyticsModel(videoUuid)
                viewModel.videoLiveData.postValue(Result.Error(failure))
            }
            is arrow.core.Either.Right -> {
                val video = result.value

                // Every call builds a fresh VideoAnalyticsModel, so each load gets its own random
                // loadUuid and an empty progressTimes map.
                viewModel.analytics.model = VideoAnalyticsModel(videoUuid, status = video.status)

                // Each overview extra field becomes one card in the same order; an empty list
                // gives no cards.
                val overviewCards = video.overviewExtraFields.map { VideoOverviewCardModel(it.title, it.content) }
                // Uploader, surgeon, next and previous entries are optional: because let only runs
                // on a non-null value, a null in the source stays null here.
                val uploaderDetails = video.uploaderDetails?.let { VideoPersonModel(it.uuid, it.name, it.pictureUrl) }
                val surgeonDetails = video.surgeonDetails?.let { VideoPersonModel(it.uuid, it.name, it.pictureUrl) }
                val nextVideo = video.playlist?.next?.let { VideoPlaylistItem(it.uuid, it.title) }
                val previousVideo = video.playlist?.previous?.let { VideoPlaylistItem(it.uuid, it.title) }

                // The empty uuid and price and UserPlan.NONE are the same for every load; the
                // view model puts in the uuid and the user's plan.
                val transcodedVideo = VideoInfoModel(
                    uuid = "",
                    uploader = video.uploader,
                    credits = video.credits,
                    urls = video.formats.paths,
                    questionSets = video.questionSets,
                    thumbnail = video.thumbnail,
                    title = video.tile,
                    learningObjective = video.learningObjectives,
                    description = video.description,
                    numQuestions = video.numQuestions,
                    price = "",
                    viewCount = video.viewCount,
                    analyticsProcessing = video.analyticsProcessing,
                    hasAnalytics = video.hasAnalytics,
                    placeholderUrl = video.placeholderUrl,
                    productInfoUrl = video.productInfoUrl,
                    extraOverviewCards = overviewCards,
                    uploaderDetails = uploaderDetails,
                    surgeonDetails = surgeonDetails,
                    subtitleTracks = video.subtitleTracks,
                    nextVideo = nextVideo,
                    previousVideo = previousVideo,
                    caseTags = video.caseTags,
                    permissions = video.permissions,
                    userSubscription = UserPlan.NONE,
                    videoLayerUuid = video.userLayerUuid,
                    deepLink = video.deepLink,
                    status = video.status,
                    accountUuid = video.accountUuid,
                    accountName = video.accountName,
                    isPublicVideo = video.isPublicVideo
                )
                // postValue lets this handler run on a background scheduler; if several values are
                // posted before the main thread runs, LiveData delivers only the latest.
                viewModel.videoLiveData.postValue(Result.Success(transcodedVideo))

            }
        }

    }

}
