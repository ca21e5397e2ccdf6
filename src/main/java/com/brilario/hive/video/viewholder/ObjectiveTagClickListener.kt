/*
 * Reports a tap on an objective row by passing the bound tag model to the view holder's tag
 * callback.
 */
package com.brilario.hive.video.viewholder

import android.view.View

import com.brilario.hive.video.model.VideoTagViewModel

class ObjectiveTagClickListener(private val viewholder: VideoTagObjectiveViewholder, private val selected: Boolean, private val videoTag: VideoTagViewModel) : View.OnClickListener {

    override fun onClick(view: View) {
        viewholder.onTagClicked(videoTag)
    }

}
