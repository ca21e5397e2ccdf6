/*
 * The display side that VideoPresenter drives: it receives loaded video data, is scrolled and
 * seeked during playback, and is told of errors and when to close.
 */
package com.brilario.hive.video

import com.brilario.hive.video.model.VideoTagViewModel
import com.brilario.hive.video.model.VideoViewModel

interface IVideoView {
    fun setVideo(urls: HashMap<String, String>)

    fun setVideoHeader(video: VideoViewModel)

    fun setVideoTags(tags: List<VideoTagViewModel>)

    fun scrollRecyclerTo(position: Int)

    fun seekVideoTo(millis: Long)

    fun setThumbnail(thumbnail: String)

    fun onError(message: String)

    fun finish()
}
