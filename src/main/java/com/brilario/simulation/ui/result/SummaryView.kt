/*
 * Builds the test summary overlay by inflating simulation_test_summary, looking up every child it
 * needs by id, and wrapping them in a SimulationTestSummaryBinding. The layout's root is then
 * added as this view's own child. Other code works through binding and resultListener:
 * ClickHandler's action 0 calls the listener's onRetry and then clears it, and animateIn fades the
 * summary layout in. colorForPercent maps a score to a success or warning colour.
 */
package com.brilario.simulation.ui.result

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.brilario.R
import com.brilario.simulation.databinding.SimulationTestSummaryBinding

class SummaryView : FrameLayout {

    val binding: SimulationTestSummaryBinding
    var resultListener: ResultActionListener? = null

    /**
     * The layout is inflated against this view but not attached, so its root gets FrameLayout
     * layout params. It is added only at the end, after every child has been found.
     */
    constructor(context: AppCompatActivity) : super(context, null, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.simulation_test_summary, this, false)

        // Looks up a required child, failing with its resource name when the layout lacks it
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each cast throws ClassCastException if the view under that id has another type, so the
        // layout and these types must agree.
        val backgroundGuideline = requireChild(R.id.background_guideline) as Guideline
        val backgroundView = requireChild(R.id.background_view)
        val bestResult = requireChild(R.id.best_result) as TextView
        val cardBackground = requireChild(R.id.card_background)
        val cardGuideline = requireChild(R.id.card_guideline) as Guideline
        val congratsIcon = requireChild(R.id.congrats_icon) as ImageView
        val congratsText = requireChild(R.id.congrats_text) as TextView
        val exitButton = requireChild(R.id.exit_button) as ImageView
        val finishButton = requireChild(R.id.finish_button) as TextView
        val phaseTitle = requireChild(R.id.phase_title) as TextView
        val resultCount = requireChild(R.id.result_count) as TextView
        val resultPercent = requireChild(R.id.result_percent) as TextView
        val retryButton = requireChild(R.id.retry_button) as TextView
        // The inflated layout's root must itself be a ConstraintLayout.
        val root = view as ConstraintLayout
        val summaryLabel = requireChild(R.id.summary_label) as TextView
        binding = SimulationTestSummaryBinding(
            root,
            backgroundGuideline,
            backgroundView,
            bestResult,
            cardBackground,
            cardGuideline,
            congratsIcon,
            congratsText,
            exitButton,
            finishButton,
            phaseTitle,
            resultCount,
            resultPercent,
            retryButton,
            root,
            summaryLabel
        )
        addView(root)
    }

    /**
     * Scores from 70 to 100 inclusive get the success colour. So 70 and 100 are green, while 69,
     * 101 or any negative value get the warning colour.
     */
    fun colorForPercent(percent: Int): Int =
        context.getColor(if (percent in (70..100)) R.color.green_success else R.color.color_touch_surgery_warning)

    /**
     * Fades the overlay in from fully transparent. SimulationPresenter posts this once the view has
     * been added to its container.
     */
    fun animateIn() {
        // Alpha is reset first, so a repeated call fades in again from zero. The fade runs with
        // the animator's default duration.
        binding.summaryLayout.alpha = 0f
        binding.summaryLayout.animate().alpha(1f).start()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
