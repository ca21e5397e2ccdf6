/*
 * Forwards a tap on a note's read-more control to the view holder's callback, passing its adapter
 * position so the owner decides how to expand it.
 */
package com.brilario.hive.video.viewholder

import android.view.View

import com.brilario.hive.video.model.VideoTagViewModel

class NoteReadMoreClickListener(private val viewholder: VideoTagNoteViewholder, private val videoTag: VideoTagViewModel, private val expanded: Boolean, private val selected: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        // The position is read at click time, so it reflects any moves since binding.
        viewholder.onReadMoreClicked(viewholder.adapterPosition)
    }

}
