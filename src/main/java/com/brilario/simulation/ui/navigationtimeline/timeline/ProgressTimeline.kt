/*
 * Draws a row of progress bars, one per phase group, each weighted by its step count so that
 * larger groups take more width. setState rebuilds the children only when the number of groups
 * changes. It then shows groups before the current objective as full and white, and later groups
 * as empty. The current group animates up to the step reached. Values are scaled by 1000, which
 * gives the animation intermediate integer values between steps.
 */
package com.brilario.simulation.ui.navigationtimeline.timeline

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.graphics.BlendModeCompat
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.tint
import com.brilario.core.extensions.tintWithMode
import com.brilario.simulation.ui.navigationtimeline.timeline.model.TimeLineViewModel

/**
 * Progress timeline visualized as a list of progress bars.
 * One progress bar per simulation phase group.
 */
class ProgressTimeline(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Resolved once at construction and reused on every setState.
     */
    val currentBackgroundColor = getColorCompat(R.color.progress_current_background, context)
    val baseLimeColor = getColorCompat(R.color.base_lime, context)
    val whiteColor = getColorCompat(R.color.ts_white, context)
    val labelTextColor = getColorCompat(R.color.color_touch_surgery_label_text, context)

    fun setState(data: TimeLineViewModel) {
        val phaseGroupings = data.phaseGroupings

        // Recreate progress bars if the number of phase groups has changed
        if (childCount != phaseGroupings.size) {
            removeAllViews()
            phaseGroupings.indices.forEach {
                // Inflated without attaching so its layout params are built for this LinearLayout;
                // the cast to LayoutParams below relies on that.
                val progress = LayoutInflater.from(context).inflate(R.layout.sim_progress_segment, this, false) as ProgressBar
                addView(progress)
            }
        }

        val currentStage = data.objectiveIndex
        // A negative index returns after the bars exist, leaving each bar's earlier progress and
        // colors unchanged.
        if (currentStage < 0 || data.stepIndex < 0) return

        repeat(childCount) {
            // For example, a group of 4 steps gets max 4000 and weight 4000.
            val maxValue = phaseGroupings[it] * 1000
            val progressBar = getChildAt(it) as ProgressBar

            progressBar.max = maxValue
            val params = progressBar.layoutParams as LayoutParams
            params.weight = maxValue.toFloat()
            progressBar.layoutParams = params

            when {
                currentStage < it -> {
                    // Upcoming groups are empty, with the label color blended in by PLUS.
                    progressBar.progressDrawable.tintWithMode(labelTextColor, BlendModeCompat.PLUS)
                    progressBar.progress = 0
                }
                currentStage > it -> {
                    progressBar.progressDrawable.tint(whiteColor)
                    // Finished groups are full and tinted white.
                    progressBar.progress = maxValue
                }
                else -> {
                    progressBar.progressDrawable.tint(currentBackgroundColor)
                    progressBar.indeterminateDrawable.tint(baseLimeColor)
                    // Animates from the bar's present progress; step 0 of a 4-step group reaches
                    // 1000/4000, so the current step counts as reached.
                    ObjectAnimator.ofInt(progressBar, "progress", (data.stepIndex + 1) * 1000)
                        .apply {
                            duration = 300
                            interpolator = DecelerateInterpolator()
                            start()
                        }
                }
            }
        }
    }
}
