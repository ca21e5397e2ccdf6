/*
 * Turns a click on a row into a call to the supplied callback, passing the uuid and title of the
 * video this listener was built with.
 */
package com.brilario.hive.videos.viewholder

import android.view.View

import com.brilario.hive.videos.model.VideoViewModel

class VideoViewholderClickListener(private val videoViewModel: VideoViewModel, private val onItemClick: (String, String, String) -> Unit) : View.OnClickListener {

  override fun onClick(view: View) {
    onItemClick(videoViewModel.uuid, videoViewModel.title, "")
  }
}
