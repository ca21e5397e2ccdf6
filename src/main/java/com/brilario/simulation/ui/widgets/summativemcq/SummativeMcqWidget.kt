/*
 * Animates an expandable question card between a fixed collapsed height and an expanded height
 * summed from five section heights. The constructor finds the child views, pads the question when
 * the collapsed height is larger, and makes an overlay click expand the card. Swipes and taps all
 * go through onSwipeUp and onSwipeDown, which read the current state from the arrow's rotation.
 * Each of these runs the height, container and gradient animations together.
 */
package com.brilario.simulation.ui.widgets.summativemcq

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.brilario.R
import com.brilario.core.extensions.show
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextSwipeListener

class SummativeMcqWidget(
    parent: ViewGroup,
    internal val state: McqWidgetState,
    private val collapsedHeight: Int,
    titleHeight: Int,
    questionHeight: Int,
    choiceHeight: Int,
    spacingHeight: Int,
    gradientHeight: Int
) : Widget(parent, true), MainTextSwipeListener {

    /**
     * Example: title 60, question 200, choices 300, spacing 16 and gradient 40 give an expanded
     * height of 616.
     */
    private val expandedHeight: Int = titleHeight + questionHeight + choiceHeight + spacingHeight + gradientHeight

    // Views
    var actionView: TextView? = null
    var detailView: View? = null
    private var widgetView: View? = null
    private var arrowView: View? = null
    internal var questionView: TextView? = null
    internal var choicesContainer: ViewGroup? = null
    private var overlayView: View? = null
    private var gradientView: View? = null
    private var correctContainer: View? = null
    internal var correctInnerContainer: View? = null
    private var arrowSpacer: View? = null

    /**
     * Read once from an integer resource and used as milliseconds; collapse moves the gradient in
     * 0.8 of it, so 500 gives 400.
     */
    private val animationDuration = parent.resources.getInteger(R.integer.summative_mcq_animation_duration).toLong()

    override fun isPersistent(): Boolean {
        return true
    }

    init {
        view?.run {
            widgetView = findViewById(R.id.simulation_widget_mcq)
            arrowView = findViewById(R.id.simulation_widget_mcq_arrow)
            questionView = findViewById(R.id.simulation_widget_mcq_question_textview)
            choicesContainer = findViewById(R.id.simulation_widget_mcq_choices_container)
            overlayView = findViewById(R.id.simulation_widget_mcq_expand_contract_overlay)
            gradientView = findViewById(R.id.simulation_widget_mcq_choices_gradient)
            correctContainer = findViewById(R.id.simulation_mcq_widget_correct_container)
            correctInnerContainer = findViewById(R.id.simulation_mcq_widget_correct_inner_container)
            arrowSpacer = findViewById(R.id.simulation_widget_mcq_arrow_spacer_replacement)
        }

        // Only a positive difference, collapsed minus expanded, is added to the question's bottom
        // padding: collapsed 700 with expanded 616 adds 84.
        val extraSpace = collapsedHeight - expandedHeight
        if (extraSpace > 0 && questionView != null) {
            questionView!!.setPadding(
                questionView!!.paddingLeft,
                questionView!!.paddingTop,
                questionView!!.paddingRight,
                questionView!!.paddingBottom + extraSpace
            )
        }

        parent.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                parent.getViewTreeObserver().removeOnPreDrawListener(this)
                return true
            }
        })

        // The overlay is shown while collapsing, so a click on it expands the card again.
        overlayView?.setOnClickListener {
            onSwipeUp()
        }
    }

    /**
     * Collapsed means the arrow is at exactly 0 degrees; during either arrow turn, or with no
     * arrow view, this reads false.
     */
    val isCollapsed: Boolean
        get() = arrowView?.rotation == 0f

    /**
     * Skipped when collapsed; card and choices shrink from their current heights to
     * collapsedHeight.
     */
    override fun onSwipeDown() {
        if (!isCollapsed) {
            // Collapsing
            val container = choicesContainer ?: return
            val widget = widgetView ?: return

            val heightAnimation: ValueAnimator = ValueAnimator.ofInt(
                widget.height,
                collapsedHeight
            )
            // Writes the animated height into the layout params each frame and requests layout so
            // the parent re-measures.
            heightAnimation.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                widgetView?.layoutParams?.height = value
                widgetView?.requestLayout()
            }

            val scrollAnimation = ValueAnimator.ofInt(container.height, collapsedHeight)
            // Each frame also shows the overlay, so it stays visible after collapsing.
            scrollAnimation.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                container.layoutParams.height = value
                container.requestLayout()
                overlayView?.show()
            }

            val fadeAnimation = ValueAnimator.ofFloat(1f, 0f)
            fadeAnimation.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                gradientView?.alpha = value
                // The container stays enabled until the fade falls to 0.02 or below, so it ends
                // disabled once alpha reaches 0.
                container.isEnabled = (value > 0.02)
            }

            // Returns the gradient to offset 0 in 80% of the duration, finishing before the other
            // animations.
            gradientView?.animate()?.translationY(0f)?.setDuration((animationDuration * 0.8).toLong())

            val animSet = AnimatorSet()
            animSet.playTogether(heightAnimation, scrollAnimation, fadeAnimation)
            animSet.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            animSet.setDuration(animationDuration)
            animSet.start()

            arrowView?.animate()?.rotation(0F)
                ?.setDuration(animationDuration)
                ?.setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                ?.start()

            // Choices are disabled at once, not when the animation ends, so none can be tapped
            // while collapsing.
            for (i in 0..<container.childCount) {
                container.getChildAt(i).isEnabled = false
            }
        }
    }

    /**
     * Runs only when collapsed and the choices container exists; both heights grow from
     * collapsedHeight to expandedHeight, not from their current sizes.
     */
    override fun onSwipeUp() {
        val container = choicesContainer

        if (isCollapsed && container != null) {
            // Expanding
            val heightAnimation = ValueAnimator.ofInt(collapsedHeight, expandedHeight)
            heightAnimation.addUpdateListener { animation ->
                widgetView?.layoutParams?.height = animation.animatedValue as Int
                widgetView?.requestLayout()
            }

            val scrollAnimation = ValueAnimator.ofInt(collapsedHeight, expandedHeight)
            scrollAnimation.addUpdateListener { animation ->
                container.layoutParams.height = animation.animatedValue as Int
                container.requestLayout()
            }

            val fadeAnimation = ValueAnimator.ofFloat(0f, 1f)
            fadeAnimation.addUpdateListener { animation ->
                gradientView?.alpha = animation.animatedValue as Float
                container.isEnabled = true
            }

            gradientView?.animate()?.translationY(expandedHeight.toFloat())?.setDuration(animationDuration)

            val animSet = AnimatorSet()
            animSet.playTogether(heightAnimation, scrollAnimation, fadeAnimation)
            animSet.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            animSet.setDuration(animationDuration)
            animSet.start()

            arrowView?.animate()?.rotation(180F)
                ?.setDuration(animationDuration)
                ?.setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                ?.start()

            // The overlay is hidden at the start so taps reach the choices, and the children are
            // enabled immediately.
            overlayView?.visibility = View.GONE
            for (i in 0..<container.childCount) {
                container.getChildAt(i).isEnabled = true
            }
        }
    }

    /**
     * A collapsed card expands; anything else, including a card mid-turn, collapses.
     */
    override fun onTap() {
        if (isCollapsed) {
            onSwipeUp()
        } else {
            onSwipeDown()
        }
    }

    /**
     * Releases the view references, clears the action click listener and removes all choice views
     * before dropping the container.
     */
    override fun detach() {
        view = null

        questionView = null

        choicesContainer?.removeAllViews()
        choicesContainer = null

        actionView?.setOnClickListener(null)
        actionView = null
        detailView = null
        correctContainer = null
        correctInnerContainer = null
    }

    companion object {
        private fun animateTextColor(textView: TextView, endColor: Int, duration: Int) {
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), textView.currentTextColor, endColor)
            colorAnimation.setDuration(duration.toLong()).addUpdateListener { animation -> textView.setTextColor(animation.animatedValue as Int) }
            colorAnimation.start()
        }
    }
}
