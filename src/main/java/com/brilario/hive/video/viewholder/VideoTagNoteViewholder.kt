/*
 * Holds a note row in a RecyclerView and animates its content text between a collapsed and an
 * expanded line count. Collapse shrinks the text to the max-lines integer resource and shows the
 * read-more control, while expand grows it to the given count and hides that control. Read-more
 * and tag taps reach the owner through the two callbacks passed into the constructor.
 */
package com.brilario.hive.video.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.brilario.hive.R
import com.brilario.hive.extensions.animateMaxLines
import com.brilario.core.extensions.getIntResource
import com.brilario.hive.video.model.VideoTagViewModel

class VideoTagNoteViewholder(itemView: View, internal val onReadMoreClicked: (Int) -> Unit, internal val onTagClicked: (VideoTagViewModel) -> Unit) : RecyclerView.ViewHolder(itemView), Expandable, Selectable {

    companion object {
        /**
         * JvmField exposes the list as a plain static field to Java callers.
         */
        @JvmField
        val criticalTypes = listOf("CAUTION", "COMPLICATION")
    }

    override fun collapse(itemView: View) {
        itemView.findViewById<TextView>(R.id.content)!!.animateMaxLines(itemView.context.getIntResource(R.integer.item_video_tag_max_lines), itemView.context.getIntResource(R.integer.contract_duration))
        itemView.findViewById<TextView>(R.id.readMore)!!.visibility = View.VISIBLE
    }

    override fun expand(maxLines: Int, itemView: View) {
        itemView.findViewById<TextView>(R.id.content)!!.animateMaxLines(maxLines, itemView.context.getIntResource(R.integer.expand_duration))
        itemView.findViewById<TextView>(R.id.readMore)!!.visibility = View.GONE
    }

    override fun select(itemView: View) {
        itemView.isSelected = true
    }

    override fun unselect(itemView: View) {
        itemView.isSelected = false
    }

}
