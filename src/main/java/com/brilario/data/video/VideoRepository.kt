/*
 * Loads video tags and single videos by uuid from the remote API service and maps them into domain
 * models. Each call subscribes on the provider's io scheduler and hands its results to the ui
 * scheduler. The API returns a wrapped result, and only its response body goes on to the mapper.
 */
package com.brilario.data.video

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.data.video.model.gson.VideoTagResponse
import com.brilario.data.video.model.gson.mapper.VideoMapper
import com.brilario.data.video.model.gson.mapper.VideoTagMapper
import com.brilario.data.video.source.local.IVideoDataSource
import com.brilario.data.video.source.remote.IVideoApiService
import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoTagModel
import com.brilario.domain.video.repository.IVideoRepository

import io.reactivex.Single

class VideoRepository(private val videoDbDataSource: IVideoDataSource,
                      private val apiDataSource: IVideoApiService,
                      private val videoMapper: VideoMapper,
                      private val videoTagMapper: VideoTagMapper,
                      private val schedulerProvider: ISchedulerProvider) : IVideoRepository {
    override fun getVideoTags(accessToken: String, uuid: String): Single<List<VideoTagModel>> {
        return apiDataSource.getVideoTags(accessToken, uuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .map<List<VideoTagResponse>> { result -> result.response()?.body() }
                .map { list -> list.map { videoTagMapper.map(it) } }
    }

    override fun getVideo(accessToken: String, uuid: String): Single<VideoModel> {
        return apiDataSource.getVideo(accessToken, uuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .map<VideoResponse> { result -> result.response()?.body() }
                .map { video -> videoMapper.map(video) }
    }
}
