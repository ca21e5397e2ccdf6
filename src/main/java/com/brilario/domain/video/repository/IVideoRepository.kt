/*
 * Contract for loading one video, or its list of tags, by uuid and locale, each as a single RxJava
 * result.
 */
package com.brilario.domain.video.repository

import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoTagModel

import io.reactivex.Single

interface IVideoRepository {

    fun getVideo(uuid: String, locale: String): Single<VideoModel>
    fun getVideoTags(uuid: String, locale: String): Single<List<VideoTagModel>>

}
