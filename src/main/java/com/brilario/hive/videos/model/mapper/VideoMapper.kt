/*
 * Builds a VideoViewModel by copying each field of a VideoModel across one-to-one, unchanged.
 */
package com.brilario.hive.videos.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.program.model.VideoModel
import com.brilario.hive.videos.model.VideoViewModel

class VideoMapper : Mapper<VideoModel, VideoViewModel> {

  /*
    Transform a VideoModel into a view model
   */
  override fun map(model: VideoModel): VideoViewModel {
    // Arguments must follow the constructor order with type first, since swapping two strings
    // would compile but silently mislabel fields.
    return VideoViewModel(model.type, model.uuid, model.title, model.author, model.thumbnail)
  }
}
