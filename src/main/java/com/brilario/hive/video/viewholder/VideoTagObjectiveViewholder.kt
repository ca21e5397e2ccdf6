/*
 * Holds an objective tag row in a RecyclerView, sets the row's selected state directly on its view
 * and keeps the tag-click callback that its click listener calls.
 */
package com.brilario.hive.video.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

import com.brilario.hive.video.model.VideoTagViewModel

class VideoTagObjectiveViewholder(itemView: View, internal val onTagClicked: (VideoTagViewModel) -> Unit) : RecyclerView.ViewHolder(itemView), Selectable {

    override fun select(itemView: View) {
        itemView.isSelected = true
    }

    override fun unselect(itemView: View) {
        itemView.isSelected = false
    }
}
