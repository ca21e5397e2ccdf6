/*
 * Reports a tap on a note row by passing the bound tag model to the view holder's tag callback.
 */
package com.brilario.hive.video.viewholder

import android.view.View

import com.brilario.hive.video.model.VideoTagViewModel

class NoteTagClickListener(private val viewholder: VideoTagNoteViewholder, private val videoTag: VideoTagViewModel, private val expanded: Boolean, private val selected: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        viewholder.onTagClicked(videoTag)
    }

}
