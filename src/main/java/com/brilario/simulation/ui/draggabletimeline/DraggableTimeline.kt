/*
 * Draws a segmented progress timeline with one ProgressBar per objective, each widened in
 * proportion to its step count. setState rebuilds the bars only when the number of objectives
 * changes. Objectives before the current one are tinted as completed and filled, later ones are
 * tinted as upcoming and left empty, and the current one is filled from the cursor's pixel
 * position on the timeline.
 */
package com.brilario.simulation.ui.draggabletimeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.graphics.BlendModeCompat
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.tintDrawable
import com.brilario.core.extensions.tintDrawableWithMode

class DraggableTimeline(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {
    private val progressColor = getColorCompat(R.color.base_lime, context)
    private val currentBackgroundColor = getColorCompat(R.color.progress_current_background, context)
    private val completedColor = getColorCompat(R.color.ts_white, context)
    private val upcomingColor = getColorCompat(R.color.color_text_disclaimer, context)

    fun setState(draggableTimelineViewModel: DraggableTimelineViewModel) {
        val sectionObjectives = draggableTimelineViewModel.phaseGroupings
        // An empty grouping list keeps whatever bars already exist, and an equal count reuses
        // them.
        if (sectionObjectives.isNotEmpty() && childCount != sectionObjectives.size) {
            removeAllViews()
            for (i in 0 until sectionObjectives.size) {
                addView(LayoutInflater.from(context).inflate(R.layout.draggable_timeline_progress, this, false) as ProgressBar)
            }
        }

        val currObjIndex = draggableTimelineViewModel.objectiveIndex
        val currStepIndex = draggableTimelineViewModel.stepIndex

        // A negative objective or step index skips every update and leaves the bars as they were.
        if (currObjIndex >= 0 && currStepIndex >= 0) {
            for (objIndex in 0 until minOf(childCount, sectionObjectives.size)) {
                // Progress is expressed in thousandths of a step
                val stepCount = sectionObjectives[objIndex] * 1000
                val progressBar = getChildAt(objIndex) as ProgressBar
                progressBar.max = stepCount
                val layoutParams = progressBar.layoutParams as LayoutParams
                // The weight equals max, so the bars share the row in the ratio of their step
                // counts; for example, groupings [2, 3] split it 2:3.
                layoutParams.weight = stepCount.toFloat()
                progressBar.layoutParams = layoutParams
                when {
                    currObjIndex < objIndex -> {
                        progressBar.progressDrawable.tintDrawableWithMode(upcomingColor, BlendModeCompat.OVERLAY)
                        progressBar.progress = 0
                    }
                    currObjIndex > objIndex -> {
                        progressBar.progressDrawable.tintDrawable(completedColor)
                        progressBar.progress = progressBar.max
                    }
                    else -> {
                        progressBar.progressDrawable.tintDrawable(currentBackgroundColor)
                        progressBar.indeterminateDrawable.tintDrawable(progressColor)
                        // Pixels per step, after removing the padding on both sides of each
                        // section. Example: length 500, padding 10, groupings [2, 3] give (500 -
                        // 2*10*2) / 5 = 92. With current objective 1 and the cursor at 260 (a null
                        // position counts as 0), start is 1*20 + 10 = 30 and earlier steps take
                        // 2*92 = 184, so position is 46. Progress is then about (1000 / 92) * 46 =
                        // 500, half a step of the 3000 maximum.
                        val stepRatio = ((draggableTimelineViewModel.lengthOfTimeline - sectionObjectives.size * draggableTimelineViewModel.sizeOfSectionPadding * 2) / sectionObjectives.sum())
                        val startPosition = currObjIndex * draggableTimelineViewModel.sizeOfSectionPadding * 2 + draggableTimelineViewModel.sizeOfSectionPadding
                        val position = ((draggableTimelineViewModel.currentPositionOnTimeline ?: 0F) - startPosition - sectionObjectives.filterIndexed { index, _ -> index < currObjIndex }.sum() * stepRatio).toInt()
                        progressBar.progress = ((1000 / stepRatio) * position).toInt()
                    }
                }
            }
        }
    }
}
