/*
 * Pairs one video view model with the list of its tag view models.
 */
package com.brilario.hive.video.model

data class VideoCombinedViewModel(
    val video: VideoViewModel,
    val tags: List<VideoTagViewModel>
)
