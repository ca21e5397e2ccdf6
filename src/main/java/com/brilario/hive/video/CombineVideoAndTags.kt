/*
 * Pairs a video view model with its tag list in one combined model; VideoPresenter calls it inside
 * the zip function once both loads succeed.
 */
package com.brilario.hive.video

import com.brilario.hive.video.model.VideoCombinedViewModel
import com.brilario.hive.video.model.VideoTagViewModel
import com.brilario.hive.video.model.VideoViewModel

object CombineVideoAndTags : Function2<VideoViewModel, List<VideoTagViewModel>, VideoCombinedViewModel> {
    override fun invoke(video: VideoViewModel, tags: List<VideoTagViewModel>): VideoCombinedViewModel
     = VideoCombinedViewModel(video, tags)
}
