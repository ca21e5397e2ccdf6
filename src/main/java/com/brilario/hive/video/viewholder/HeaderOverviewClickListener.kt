/*
 * Opens the video overview screen when the header is tapped, passing the learning objective and
 * description from the bound video model.
 */
package com.brilario.hive.video.viewholder

import android.view.View

import com.brilario.hive.HiveNavigator
import com.brilario.hive.overview.model.VideoOverviewModel
import com.brilario.hive.video.model.VideoViewModel

class HeaderOverviewClickListener(private val itemView: View, private val videoViewModel: VideoViewModel) : View.OnClickListener {

    override fun onClick(view: View) {
        // The captured item view supplies the context used for navigation.
        HiveNavigator.navigateToVideoOverview(itemView.context, VideoOverviewModel(videoViewModel.learningObjective, videoViewModel.description))
    }

}
