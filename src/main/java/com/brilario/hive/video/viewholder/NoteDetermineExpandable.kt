package com.brilario.hive.video.viewholder

import android.view.View
import android.widget.TextView

import com.brilario.hive.R
import com.brilario.hive.video.model.VideoTagViewModel

/**
 * Call after layout: lineCount is 0 before then, which would mark the tag NOT_EXPANDABLE for good.
 */
class NoteDetermineExpandable(private val itemView: View, private val videoTag: VideoTagViewModel, private val maxLines: Int) : () -> Unit {

    override fun invoke() {
        // Only perform if expanded is not yet determined
        if (videoTag.expandableState == VideoTagViewModel.ExpandableState.NOT_DETERMINED) {

            // Max lines is the tipping point to determine whether the "Read more" button is shown
            var showReadMore = false
            // With maxLines 3 and lineCount 5, the tag becomes EXPANDABLE, clipped to 3 lines,
            // with Read more shown.
            if (itemView.findViewById<TextView>(R.id.content)!!.lineCount > maxLines) {
                showReadMore = true
            }

            // Save the total lines, we need this to style the text view to the right max lines
            videoTag.totalLines = itemView.findViewById<TextView>(R.id.content)!!.lineCount
            videoTag.expandableState = if (showReadMore) VideoTagViewModel.ExpandableState.EXPANDABLE
            else VideoTagViewModel.ExpandableState.NOT_EXPANDABLE
            // Non-expandable text gets its full line count, so it is never clipped.
            itemView.findViewById<TextView>(R.id.content)!!.maxLines = if (showReadMore) maxLines else videoTag.totalLines
            itemView.findViewById<TextView>(R.id.readMore)!!.visibility =
                    if (showReadMore)
                        View.VISIBLE
                    else
                        View.GONE

        }
    }

}
