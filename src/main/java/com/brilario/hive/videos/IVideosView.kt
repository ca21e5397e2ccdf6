/*
 * Screen contract the presenter drives: loading indicator, video list, errors, header text and
 * opening a video by uuid.
 */
package com.brilario.hive.videos

import com.brilario.hive.videos.model.VideoViewModel

interface IVideosView {

    fun showLoading()
    fun hideLoading()

    fun setVideos(videos: List<VideoViewModel>)
    fun startVideoActivity(uuid: String)

    fun showError(error: Throwable)

    fun showHeader(title: String, headerInfo: String)
}
