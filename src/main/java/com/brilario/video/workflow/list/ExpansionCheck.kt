/*
 * Works as a no-argument function that reads the laid-out line count of a tag's text. It stores
 * that count and an expandable state on the annotation, then clamps the text and shows or hides
 * read-more to match.
 */
package com.brilario.video.workflow.list

import com.brilario.core.extensions.setVisible
import com.brilario.video.databinding.TagItemBinding
import com.brilario.video.model.VideoAnnotationViewModel

class ExpansionCheck(
    private val annotation: VideoAnnotationViewModel,
    private val binding: TagItemBinding,
    private val maxLines: Int
) : () -> Unit {

    // Decides once, after layout, whether the tag text needs a read-more toggle
    override fun invoke() {
        // Only a call made while the state is NOT_DETERMINED acts; later calls change nothing.
        if (annotation.expandableState == VideoAnnotationViewModel.ExpandableState.NOT_DETERMINED) {
            val isExpandable = binding.contentText.lineCount > maxLines
            annotation.totalLines = binding.contentText.lineCount
            annotation.expandableState = if (isExpandable) {
                VideoAnnotationViewModel.ExpandableState.EXPANDABLE
            } else {
                VideoAnnotationViewModel.ExpandableState.NOT_EXPANDABLE
            }
            // With maxLines 3 and 5 laid-out lines, the text is clamped to 3 and read-more shows.
            // With 2 lines, maxLines becomes 2 and read-more stays hidden.
            binding.contentText.maxLines = if (isExpandable) {
                maxLines
            } else {
                annotation.totalLines
            }
            binding.readMoreText.setVisible(isExpandable)
        }
    }
}
