/*
 * Shows a summative multiple-choice question inside a footer area of height safeFooterHeight, and
 * grows it to totalExpandedHeight when the content does not fit. The init block binds the views
 * and, on the first pre-draw pass, picks either a swipe-and-tap expand/contract mode or a fixed
 * mode; the arrow's rotation is the only record of whether the widget is expanded or contracted.
 * setData must run after construction to build the choice rows and the confirm frame, and their
 * handlers keep the chosen index in the presenter. Confirming the right answer plays a tick
 * animation and then reports PASS through presenter.completionAction. A wrong answer goes to
 * onIncorrectQuestion, which marks both rows and reports FAIL on the next tap.
 */
package com.brilario.simulation.ui.widgets.summativemcq

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.common.addListener
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextListener
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextTouchListener

import timber.log.Timber

class SummativeMCQ private constructor(
        rootView: ViewGroup,
        private val presenter: SummativeMCQPresenter,
        private val safeFooterHeight: Int,
        mcqQuestionHeight: Int,
        choicesHeight: Int,
        buttonHeight: Int,
        verticalContainerPadding: Int,
        arrowSpacerHeight: Int
) : Widget(rootView, true), MainTextListener {

    /**
     * Full height of the expanded widget, for example 100 + 200 + 60 + 20 + 24 = 404 px; expand
     * animates to this value, and it is compared with safeFooterHeight to decide whether
     * expand/contract is needed at all.
     */
    private val totalExpandedHeight: Int = mcqQuestionHeight + choicesHeight + buttonHeight + verticalContainerPadding + arrowSpacerHeight

    /**
     * The height, alpha and arrow animations all use this duration; contract runs only the
     * gradient slide shorter, at 80% of it.
     */
    private val animationDuration: Long = rootView.resources.getInteger(R.integer.summative_mcq_animation_duration).toLong()

    val isCompletable: Boolean = true

    private var mcqView: View? = null
    private var expansionArrow: View? = null
    private var questionTextView: TextView? = null
    private var choicesContainer: ViewGroup? = null
    private var confirmButton: TextView? = null
    private var incorrectButton: View? = null
    private var expandContractOverlay: View? = null
    private var choicesGradientView: View? = null
    private var correctTickContainer: View? = null
    private var correctTickInnerContainer: View? = null
    private var arrowSpacerReplacement: View? = null

    /**
     * Reads the arrow's rotation as the widget state: 0 means contracted, and expand and contract
     * animate it to 180 and back. While the arrow is mid-rotation this reads false, and when the
     * arrow view is absent the nullable comparison is also false.
     */
    private val isContracted: Boolean get() = expansionArrow?.rotation == 0F

    init {
        // view comes from the Widget superclass; when it is null, every reference bound here stays
        // null and the null-safe calls below skip their work.
        this.view?.let {
            mcqView = it.findViewById(R.id.simulation_widget_mcq)
            expansionArrow = it.findViewById(R.id.simulation_widget_mcq_arrow)
            questionTextView = it.findViewById(R.id.simulation_widget_mcq_question_textview)
            choicesContainer = it.findViewById(R.id.simulation_widget_mcq_choices_container)
            expandContractOverlay = it.findViewById(R.id.simulation_widget_mcq_expand_contract_overlay)
            choicesGradientView = it.findViewById(R.id.simulation_widget_mcq_choices_gradient)
            correctTickContainer = it.findViewById(R.id.simulation_mcq_widget_correct_container)
            correctTickInnerContainer = it.findViewById(R.id.simulation_mcq_widget_correct_inner_container)

            // in the case that the arrow is GONE, we need to have a SPACE (View) the same height
            arrowSpacerReplacement = it.findViewById(R.id.simulation_widget_mcq_arrow_spacer_replacement)

        }

        // A positive difference means the footer area is taller than the whole content; for
        // example 500 - 404 gives 96 px of extra bottom padding on the question.
        val safeAreaHeightDiff = safeFooterHeight - totalExpandedHeight
        if (safeAreaHeightDiff > 0) {
            // add bottom padding to the question so the content moves up for the safe area
            questionTextView?.setPadding(questionTextView?.paddingLeft ?: 0,
                                questionTextView?.paddingTop ?: 0,
                                questionTextView?.paddingRight ?: 0,
                                (questionTextView?.paddingBottom ?: 0) + safeAreaHeightDiff)
        }

        // heights are only known after layout, so decide before the first draw
        rootView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener before doing anything else makes this body run only on the
                // first pre-draw pass.
                rootView.viewTreeObserver.removeOnPreDrawListener(this)
                questionTextView?.also {
                    // align the question text to the top
                    it.gravity = Gravity.TOP
                }

                // Content taller than the footer area gets the swipe/tap expand mode; content of
                // equal or smaller height is shown in full with the arrow hidden.
                if (totalExpandedHeight > safeFooterHeight) {
                    enableExpandContract()
                } else {
                    disableExpandContract()
                }

                // Returning false cancels this drawing pass, so the first drawn frame already
                // reflects the gravity and mode changes above.
                return false
            }
        })

        // The overlay is made VISIBLE only by expand, so a tap on it reaches onClick while the
        // widget is expanded and contracts it.
        expandContractOverlay?.setOnClickListener { onClick() }
    }

    /**
     * Rebuilds the choice list on each call: one inflated row per choice, then the confirm frame
     * as the last child, so the rows take indices 0 until choices.size and the frame sits at
     * choices.size. These indices are used directly as positions in presenter.model.choices, so
     * choices must come in the same order as the model.
     */
    fun setData(question: String, choices: List<String>) {

        questionTextView?.text = question

        choicesContainer?.let { choicesContainer ->
            choicesContainer.removeAllViews()

            // All rows share one listener, and the row's index in the container identifies the
            // choice.
            val onChoiceClick = object : View.OnClickListener {
                override fun onClick(view: View) {
                    val choiceSelectedPosition = choicesContainer.indexOfChild(view)
                    // presenter.currentChoiceIndex holds the selection between clicks and is -1
                    // when nothing is chosen.
                    val previousPosition = presenter.currentChoiceIndex

                    presenter.currentChoiceIndex = choiceSelectedPosition

                    // Selection visuals are applied through presenter.view rather than through
                    // this instance, so nothing is highlighted if the presenter has no view.
                    presenter.view?.let {
                        val buttonContainer = it.choicesContainer ?: return@let
                        if (previousPosition != choiceSelectedPosition) {
                            // don't react to a repeat click

                            if (choiceSelectedPosition >= 0 && choiceSelectedPosition < buttonContainer.childCount) {
                                val textView = buttonContainer.getChildAt(choiceSelectedPosition) as TextView
                                textView.isSelected = true

                                // Enabling the confirm button here pairs with the confirm handler,
                                // which rejects a tap while the index is still -1.
                                it.confirmButton?.isEnabled = true
                            }

                            // On the first pick previousPosition is -1, so no row is deselected;
                            // going from row 0 to row 2 selects 2 and clears 0.
                            if (previousPosition >= 0) {
                                (buttonContainer.getChildAt(previousPosition) as TextView).isSelected = false
                            }
                        }
                    }
                }
            }

            // inflate and add the choices
            choices.forEach { choiceStr ->
                val choiceTextView = LayoutInflater.from(choicesContainer.context)
                        .inflate(R.layout.summative_mcq_choice, choicesContainer, false) as TextView

                choiceTextView.text = choiceStr
                choiceTextView.setOnClickListener(onChoiceClick)

                choicesContainer.addView(choiceTextView)
            }

            val onConfirmChoiceClick = object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Runs when the confirm frame is tapped; it compares the stored index with the
                    // model's answer flags.
                    Timber.d("onConfirmChoice: ${presenter.currentChoiceIndex}")

                    val selectedChoicePosition = presenter.currentChoiceIndex

                    // if the position is -1, then no choice has been selected. And the confirm button should NOT be enabled
                    if (selectedChoicePosition == -1) {
                        Timber.d(">> invalid position")
                        return
                    }

                    // 0 based index
                    var correctChoiceIndex = presenter.model.choices.indexOfFirst { choicesModel -> choicesModel.answer }

                    // no choice is marked as correct, so the content is malformed
                    if (correctChoiceIndex < 0) {
                        // With no answer flagged, falling back to index 0 keeps the flow going, so
                        // picking the first choice counts as correct.
                        Timber.e("?? there's no correct answer - this is probably a content bug ??")
                        correctChoiceIndex = 0
                    }

                    // Both models are stored on the presenter because the completion payloads,
                    // built later after the tick delay or on the FAIL tap, read their uuids from
                    // there.
                    presenter.correctChoiceModel = presenter.model.choices[correctChoiceIndex]
                    presenter.selectedChoiceModel = presenter.model.choices[presenter.currentChoiceIndex]

                    // Example: the answer is flagged at index 2; picking 2 takes the tick path,
                    // while picking 1 goes to onIncorrectQuestion.
                    val isCorrect = presenter.currentChoiceIndex == correctChoiceIndex

                    Timber.d(">> is correct? $isCorrect")

                    if (isCorrect) {
                        // Clearing the frame's listener stops a second confirmation while the tick
                        // animation and the delayed completion are pending.
                        v.setOnClickListener(null)
                        presenter.view?.also { widget ->
                            val correctView = widget.correctTickContainer ?: return
                            val context = correctView.context
                            // The system's medium animation time sets the slide duration, the
                            // inner fade duration and the completion delay's surrounding timing.
                            val mediumAnimTime = context.resources.getInteger(android.R.integer.config_mediumAnimTime)

                            val slideInAnimation: Animation =
                                    AnimationUtils.loadAnimation(context, R.anim.mcq_summative_correct_slide_in)
                            slideInAnimation.duration = mediumAnimTime.toLong()
                            slideInAnimation.interpolator = LinearOutSlowInInterpolator()

                            // addListener is the widgets.common extension, here given two lambdas:
                            // the first clears the animation listener and schedules completion,
                            // and the second shows the tick container and fades its inner view in
                            // from alpha 0 after a 50 ms delay.
                            slideInAnimation.addListener(
                                    {
                                        slideInAnimation.setAnimationListener(null)

                                        // delay so the correct animation can be seen before the widget completes
                                        widget.correctTickContainer?.postDelayed(
                                                {
                                                    // Posted 1000 ms after scheduling; it reports PASS
                                                    // with the question, correct and selected uuids.
                                                    widget.presenter.completionAction(
                                                            WidgetCompleteModel(
                                                                    widget.presenter.model.uuid,
                                                                    widget.presenter.correctChoiceModel?.uuid,
                                                                    widget.presenter.selectedChoiceModel?.uuid,
                                                                    PassFailState.PASS
                                                            ))
                                                }, 1000)

                                    },
                                    {
                                        widget.correctTickContainer?.visibility = View.VISIBLE

                                        widget.correctTickInnerContainer?.also {
                                            it.animate()
                                                    .withStartAction {
                                                        // invisible first
                                                        widget.correctTickInnerContainer?.alpha = 0F
                                                    }.setStartDelay(50)
                                                    .setInterpolator(LinearOutSlowInInterpolator())
                                                    .alpha(1F)
                                                    .setDuration(mediumAnimTime.toLong())
                                                    .start()
                                        }

                                    })

                            correctView.startAnimation(slideInAnimation)

                        }

                    } else {
                        // Resetting to -1 afterwards means the stored index no longer points at
                        // any row, and the chosen choice survives only in selectedChoiceModel.
                        presenter.view?.onIncorrectQuestion(presenter.currentChoiceIndex, correctChoiceIndex)
                        presenter.currentChoiceIndex = -1
                    }
                }
            }

            // inflate and add the confirm button
            val confirmButtonFrame = LayoutInflater.from(choicesContainer.context)
                    .inflate(R.layout.summative_mcq_button, choicesContainer, false) as FrameLayout

            // The listener sits on the inflated frame, which is added after every row so it stays
            // the last child.
            confirmButtonFrame.setOnClickListener(onConfirmChoiceClick)
            choicesContainer.addView(confirmButtonFrame)
        }

        // These lookups run after the inflation above, so they also search the newly added views.
        confirmButton = mcqView?.findViewById(R.id.simulation_mcq_widget_confirm_button)
        incorrectButton = mcqView?.findViewById(R.id.simulation_mcq_widget_incorrect_button)
    }

    /**
     * Drops the view references and the confirm listener this class holds before the superclass
     * detaches.
     */
    override fun detach() {
        questionTextView = null

        choicesContainer?.removeAllViews()
        choicesContainer = null

        confirmButton?.setOnClickListener(null)
        confirmButton = null
        incorrectButton = null

        correctTickContainer = null
        correctTickInnerContainer = null

        super.detach()
    }

    /**
     * A tap while contracted expands; in any other state, including mid-rotation, it contracts.
     */
    override fun onClick() {
        if (isContracted) {
            expand()
        } else {
            contract()
        }
    }

    /**
     * Does nothing unless contracted, so repeated calls and calls during the arrow's rotation are
     * ignored.
     */
    override fun expand() {
        if (isContracted) {
            choicesContainer?.let {

                // Both height animators start at safeFooterHeight, not at the measured height, so
                // this assumes a contracted widget sits at the footer height.
                val parentValueAnimator = ValueAnimator.ofInt(safeFooterHeight, totalExpandedHeight)
                parentValueAnimator.addUpdateListener { valueAnimator ->
                    mcqView?.layoutParams?.height = valueAnimator.animatedValue as Int
                    mcqView?.requestLayout()
                }

                // This animator drives the choices container to the same target; each update
                // relays out mcqView.
                val valueAnimator = ValueAnimator.ofInt(safeFooterHeight, totalExpandedHeight)
                valueAnimator.addUpdateListener { valueAnimator ->
                    choicesContainer?.layoutParams?.height = valueAnimator.animatedValue as Int
                    mcqView?.requestLayout()
                }

                val alphaValueAnimator = ValueAnimator.ofFloat(0F, 1F)
                alphaValueAnimator.addUpdateListener { valueAnimator -> expandContractOverlay?.alpha = valueAnimator.animatedValue as Float }

                // Slides the gradient down by totalExpandedHeight, e.g. 404 px; contract moves it
                // back to 0.
                choicesGradientView?.animate()?.apply {
                    translationY(totalExpandedHeight.toFloat())
                    duration = animationDuration
                }

                // The three animators share one interpolator and duration, so the heights and the
                // overlay fade stay in step.
                AnimatorSet().apply {
                    playTogether(parentValueAnimator, valueAnimator, alphaValueAnimator)
                    interpolator = FastOutSlowInInterpolator()
                    duration = animationDuration
                    start()
                }

                // As soon as the rotation leaves 0, isContracted reads false, which is what blocks
                // a second expand.
                expansionArrow?.animate()?.apply {
                    rotation(180F)
                    duration = animationDuration
                    interpolator = FastOutSlowInInterpolator()
                    start()
                }

                // The overlay becomes visible at once so it takes taps during the fade-in;
                // contract hides it again only when its alpha reaches 0.
                expandContractOverlay?.visibility = View.VISIBLE

                // Re-enables the rows and the confirm frame; listeners removed by
                // onIncorrectQuestion are not restored here.
                enableChildren(it)
            }
        }
    }

    /**
     * Unlike expand, this starts from the current measured heights, so contracting mid-expand
     * continues from wherever the heights have reached.
     */
    override fun contract() {
        if (!isContracted) {
            val view = mcqView
            val container = choicesContainer
            if (view == null || container == null) {
                return
            }

            val parentValueAnimator = ValueAnimator.ofInt(view.height, safeFooterHeight)
            parentValueAnimator.addUpdateListener { valueAnimator ->
                mcqView?.layoutParams?.height = valueAnimator.animatedValue as Int
                mcqView?.requestLayout()
            }

            val valueAnimator = ValueAnimator.ofInt(container.height, safeFooterHeight)
            valueAnimator.addUpdateListener { valueAnimator ->
                choicesContainer?.layoutParams?.height = valueAnimator.animatedValue as Int
                mcqView?.requestLayout()
            }

            val alphaValueAnimator = ValueAnimator.ofFloat(1F, 0F)
            alphaValueAnimator.addUpdateListener { valueAnimator ->
                expandContractOverlay?.alpha = valueAnimator.animatedValue as Float
                // Hiding the overlay only at the final alpha of 0 keeps it tappable for the whole
                // fade.
                if (valueAnimator.animatedValue as Float == 0F) {
                    // the overlay captures the touch
                    expandContractOverlay?.visibility = View.GONE
                }
            }

            choicesGradientView?.animate()?.apply {
                translationY(0F)
                // Example: a 400 ms duration gives 320 ms for the gradient, so it is back in place
                // before the heights finish.
                duration = (animationDuration * .8).toLong()
            }

            AnimatorSet().apply {
                playTogether(parentValueAnimator, valueAnimator, alphaValueAnimator)
                interpolator = FastOutSlowInInterpolator()
                duration = animationDuration
                start()
            }

            expansionArrow?.animate()?.apply {
                rotation(0F)
                duration = animationDuration
                interpolator = FastOutSlowInInterpolator()
                start()
            }

            // The rows and the confirm frame are disabled but keep their listeners, so expand only
            // has to re-enable them.
            disableChildren(choicesContainer)
        }
    }

    /**
     * Both indices must be valid row positions, because the casts to TextView expect choice rows;
     * this freezes every child, recolors the correct and selected rows, briefly shows
     * incorrectButton, renames the confirm button, and rewires it to report FAIL.
     */
    fun onIncorrectQuestion(selectedIndex: Int, correctIndex: Int) {

        val choicesContainer = this.choicesContainer ?: return

        // Removing the listeners here is permanent, since enableChildren only restores the enabled
        // flag.
        disableChildren(choicesContainer, removeClickListener = true)

        val selectedButton = choicesContainer.getChildAt(selectedIndex) as TextView
        val correctButton = choicesContainer.getChildAt(correctIndex) as TextView

        selectedButton.isSelected = false

        val context = choicesContainer.context
        val longAnimDuration = context.resources.getInteger(android.R.integer.config_longAnimTime)
        val mediumAnimDuration = context.resources.getInteger(android.R.integer.config_mediumAnimTime)

        // Here the local confirmButton holds the incorrectButton view, and button holds the
        // confirmButton field.
        val confirmButton = this.incorrectButton
        val button = this.confirmButton
        val nextBtnText = context.getString(R.string.sim_mcq_next)

        // Sequence: fade the incorrect view in over the medium duration, change the button text,
        // wait the long duration, then fade it out over the medium duration and set it GONE.
        confirmButton?.let {
            confirmButton
                    .animate()
                    .withStartAction {
                        confirmButton.alpha = 0F
                        confirmButton.visibility = View.VISIBLE
                    }
                    .alpha(1F)
                    .setDuration(mediumAnimDuration.toLong())
                    .setStartDelay(0)
                    .withEndAction {

                        // update the confirm button text
                        button?.text = nextBtnText

                        // fade out and set visibility to gone the incorrect button
                        confirmButton.animate()
                                .setStartDelay(longAnimDuration.toLong())
                                .setDuration(mediumAnimDuration.toLong())
                                .alpha(0F)
                                .withEndAction {
                                    confirmButton.visibility = View.GONE
                                }
                                .start()
                    }
                    .start()
        }

        // This replaces any earlier listener on the confirm TextView, so its next tap reports FAIL
        // with the stored uuids.
        button?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    presenter.completionAction(
                            WidgetCompleteModel(
                                    presenter.model.uuid,
                                    presenter.correctChoiceModel?.uuid, presenter.selectedChoiceModel?.uuid,
                                    PassFailState.FAIL
                            )
                    )
                }
            })
        }

        // simultaneous changes (background and text colors)
        val selectedColor = ContextCompat.getColor(context, R.color.sim_orange)
        val correctColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.mcq_choice_button_background_incorrect)
        val correctDrawable = ContextCompat.getDrawable(context, R.drawable.mcq_choice_button_background_correct)

        // The text colors animate from each row's current color, while the backgrounds below
        // switch at once.
        animateTextColor(correctButton, correctColor, mediumAnimDuration)
        animateTextColor(selectedButton, selectedColor, mediumAnimDuration)

        correctButton.background = correctDrawable
        selectedButton.background = selectedDrawable
    }

    /**
     * Passing removeClickListener also drops the listeners, which the enabled flag alone would
     * leave in place.
     */
    private fun disableChildren(parent: ViewGroup?, removeClickListener: Boolean = false) {
        parent ?: return
        for (i in (0 until parent.childCount)) {
            parent.getChildAt(i)?.let {
                if (removeClickListener) {
                    it.setOnClickListener(null)
                }
                it.isEnabled = false
            }
        }
    }

    /**
     * Sets the flag on every direct child, the confirm frame included.
     */
    private fun enableChildren(parent: ViewGroup?) {
        parent ?: return
        for (i in (0 until parent.childCount)) {
            parent.getChildAt(i)?.let {
                it.isEnabled = true
            }
        }
    }


    /**
     * ArgbEvaluator interpolates each color channel between the current and the target color, and
     * each frame applies the result.
     */
    private fun animateTextColor(view: TextView, color: Int, time: Int) {
        val buttonColorAnim = ValueAnimator.ofObject(ArgbEvaluator(), view.currentTextColor, color)

        buttonColorAnim.setDuration(time.toLong())
                .addUpdateListener { animator ->
                    view.setTextColor(
                            animator.animatedValue as Int)
                }

        buttonColorAnim.start()
    }

    /**
     * Called once, from the first pre-draw pass, when the content is taller than the footer area.
     */
    private fun enableExpandContract() {
        val rootView = view ?: return

        val distance = rootView.resources.getDimensionPixelSize(R.dimen.maintext_drag_distance)

        // Both swipe actions only return true; the detector goes to the touch listener together
        // with the drag distance and this widget as its MainTextListener.
        val gestureDetector = SwipeNavigationGestureDetector.create(
                rootView.context,
                object : SwipeNavigationGestureDetector.OnSwipeAction {
                    override fun onSwipe(): Boolean {
                        return true
                    }
                },
                object : SwipeNavigationGestureDetector.OnSwipeAction {
                    override fun onSwipe(): Boolean {
                        return true
                    }
                })

        // After 300 ms expand runs, so content that is taller than the footer area starts out
        // expanded.
        mcqView?.setOnTouchListener(MainTextTouchListener(distance, this, gestureDetector))

        // expand shortly after the touch handling is set up
        mcqView?.postDelayed({ expand() }, 300)
    }

    private fun disableExpandContract() {
        val view = this.view ?: return

        // Posted so these visibility changes land after the current pre-draw pass; the spacer
        // keeps the hidden arrow's height, and the arrow's rotation, and so isContracted, is left
        // unchanged.
        view.post {
            choicesGradientView?.visibility = View.INVISIBLE
            expansionArrow?.visibility = View.GONE
            arrowSpacerReplacement?.visibility = View.VISIBLE
        }
    }

    companion object

}
