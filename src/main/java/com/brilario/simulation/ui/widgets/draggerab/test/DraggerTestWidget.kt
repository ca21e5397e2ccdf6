/*
 * Runs the test variant of the dragger: after the first layout it positions the pieces, and a
 * DragTouchListener on viewA reports each drop through onAnswer. A pass slides in the
 * correct-answer container, whose AnswerAnimationListener later calls onPass. A fail either
 * highlights the incorrect marker or hides the border, then hands the views to
 * AnswerViewListener.showAnswer. onPass and onFail report the result to widgetHost with the
 * model's uuid. The view fields are found or inflated once in init, read null-safely throughout
 * and released by detach, after which completion reports have no host to reach.
 */
package com.brilario.simulation.ui.widgets.draggerab.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.core.extensions.doOnLayout
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerBase
import com.brilario.simulation.ui.widgets.draggerab.test.listener.AnswerAnimationListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.AnswerViewListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.DragTouchListener
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScreenConfig
import kotlinx.coroutines.i0
import timber.log.Timber

/**
 * minHeight is both the floor for the correct-answer container's height and the height of the
 * bottom band that onAnswer treats as that container's area on a fail.
 */
class DraggerTestWidget(
    group: ViewGroup,
    private val model: DraggerABModel,
    private val coordinates: ScreenConfig,
    widgetManager: WidgetManager,
    widgetCallbacks: WidgetCallbacks?,
    helper: DraggerAnimHelper,
    private val minHeight: Int,
    listener: AnswerViewListener?
) : DraggerBase(group, model, widgetManager, widgetCallbacks, helper) {

    /**
     * Kept as a var so detach can drop it; every call goes through ?. and is skipped once it is
     * cleared.
     */
    private var listener: AnswerViewListener? = listener

    override fun getLayoutIdA(): Int {
        return R.layout.widget_test_dragger_a
    }

    override fun getLayoutIdB(): Int {
        return R.layout.widget_test_dragger_b
    }

    /**
     * Durations in milliseconds, read once; without a context they are 0, so the answer animations
     * and delays run at once.
     */
    private val mediumAnimTime =
        context?.resources?.getInteger(android.R.integer.config_mediumAnimTime) ?: 0
    private val longAnimTime = context?.resources?.getInteger(android.R.integer.config_longAnimTime) ?: 0
    private val delayStepTime = context?.resources?.getInteger(R.integer.config_delay_step_time) ?: 0


    private var incorrectView: View? = null
    private var correctView: View? = null
    private var circleView: View? = null
    private var borderView: View? = null
    private var answerView: View? = null
    private var buttonContainer: View? = null
    private var correctContainer: View? = null
    private var incorrectButton: TextView? = null
    private var nextButton: TextView? = null
    private var correctInnerContainer: ViewGroup? = null
    /**
     * Root of viewA whose guidelines moveGuidelines edits; if viewA or this id is missing,
     * moveGuidelines does nothing.
     */
    private val layout = viewA?.findViewById<ConstraintLayout>(R.id.sim_dragger_a_layout)

    init {
        // Looked up across the whole group, not just viewA; a missing id leaves the field null and
        // its later uses are skipped.
        incorrectView = group.findViewById(R.id.sim_test_dragger_a_incorrect)
        correctView = group.findViewById(R.id.sim_test_dragger_a_correct)
        circleView = group.findViewById(R.id.sim_test_dragger_a_circle)
        borderView = group.findViewById(R.id.sim_test_dragger_a_border)
        // Inflated without attaching so the inflated root itself is returned, then added by hand;
        // onAnswer shows it later.
        answerView =
            LayoutInflater.from(context).inflate(R.layout.widget_test_dragger_answer, group, false)
        group.addView(answerView)

        buttonContainer =
            group.findViewById(R.id.simulation_widget_test_dragger_button_container)
        correctContainer =
            group.findViewById(R.id.simulation_widget_test_dragger_correct_container)
        incorrectButton =
            group.findViewById(R.id.simulation_widget_test_dragger_incorrect_button)
        nextButton = group.findViewById(R.id.simulation_widget_test_dragger_next_button)
        correctInnerContainer =
            group.findViewById(R.id.simulation_widget_test_dragger_correct_inner_container)

        correctContainer?.minimumHeight = minHeight

        // Half of the 96dp spacing, the same radius DragTouchListener uses as its default reach
        // distance around the target.
        val padding = group.context.resources.getDimension(R.dimen.big_96dp_spacing) / 2
        // Setup waits for the group's layout so view sizes are known before the dragger is placed.
        group.doOnLayout {
            i0.setupDragger(this, model, coordinates, padding)
        }
    }

    override fun getPriority(): Int {
        return 10
    }

    /**
     * Stops viewA and viewB property animations and unhooks viewA's touch listener so no new drag
     * can start; dismiss and detach both call it first.
     */
    fun cancelAnimations() {
        viewA?.animate()?.cancel()
        viewA?.setOnTouchListener(null)
        viewB?.animate()?.cancel()
    }

    //---- Overriding DraggerBase ----//
    override fun rotateViewA(degrees: Float) {
        // No rotation required for Test widget
    }

    /**
     * x is used as a guideline percent directly, while y is a fraction of screen height that the
     * factor screen height / view height turns into a fraction of the view's height.
     */
    override fun moveGuidelines(target: Coordinate) {
        val view = this.view
        if (layout == null || view == null) return

        // Cloning the current constraints keeps everything except the two guideline percents
        // unchanged when the set is applied.
        val set = androidx.constraintlayout.widget.ConstraintSet()
        set.clone(layout)
        val scaleFactor = coordinates.screenDimen.y / view.height
        set.setGuidelinePercent(R.id.tst_guidelinex, target.x)
        set.setGuidelinePercent(R.id.tst_guideliney, target.y * scaleFactor)
        set.applyTo(layout)
        view.requestLayout()
    }

    /**
     * Places viewB by setting its x and y straight to the target values, with no animation.
     */
    override fun positionViewB(target: Coordinate) {
        viewB?.x = target.x
        viewB?.y = target.y
    }

    override fun setupDrag(startPosition: Coordinate, targetPosition: Coordinate) {
        // borderView is the hit area that a drag must start in. orientation fills the listener's
        // dragThreshold slot, which is added to the touch x before that hit test.
        viewA?.setOnTouchListener(DragTouchListener(this, startPosition, targetPosition, this, widgetListener, borderView, coordinates.orientation))
    }

    /**
     * Called by DragTouchListener once a drag is released far enough from its start; on either
     * outcome the circle is swapped for the answer overlay and viewB fades in.
     */
    override fun onAnswer(passFailState: PassFailState) {
        circleView?.hide()
        answerView?.show()
        Timber.d("onComplete()")
        viewB?.animate()?.alpha(1f)?.setDuration(longAnimTime.toLong())
            ?.setInterpolator(androidx.interpolator.view.animation.LinearOutSlowInInterpolator())?.start()
        if (passFailState == PassFailState.PASS) {
            // Raised above its siblings so the answer feedback draws on top.
            view?.parent?.bringChildToFront(view)
            listener?.highlightView(correctView)

            // The slide-in runs on the correct container; its listener fades the inner container
            // in and, after delayStepTime, calls onPass.
            val animation = AnimationUtils.loadAnimation(context, R.anim.mcq_correct_slide_in)
            animation.apply {
                duration = longAnimTime.toLong()
                interpolator = androidx.interpolator.view.animation.LinearOutSlowInInterpolator()
            }
            animation.setAnimationListener(
                AnswerAnimationListener(
                    correctContainer,
                    correctInnerContainer,
                    mediumAnimTime,
                    delayStepTime,
                    viewA,
                    viewB,
                    this,
                    viewSet
                )
            )
            correctContainer?.startAnimation(animation)
        } else {
            // Label for the next button, passed on to showAnswer; an empty string when no context
            // is available.
            val text = nextButton?.context?.getString(R.string.widget_test_dragger_next) ?: ""
            view?.parent?.bringChildToFront(view)
            // showFailure becomes true when viewA's center was dropped in the bottom band covered
            // by the correct-answer container; the border is then hidden instead of the incorrect
            // marker being highlighted.
            var showFailure = false
            // Local copies give non-null smart casts for the size checks below.
            val viewA = this.viewA
            val view = this.view
            if (viewA != null && view != null) {
                val aX = viewA.x + viewA.width / 2
                val aY = viewA.y + viewA.height / 2
                val borderWidth = viewA.context.resources.getDimensionPixelSize(R.dimen.big_40dp_spacing) / 2
                // The band starts minHeight plus half of 40dp above the view's bottom. Example:
                // view height 1600, minHeight 400 and borderWidth 60 give 1140, so a center at y
                // 1200 is inside. When screen height / width is at most 4/3, the center must also
                // lie within half of maintext_width of the screen's horizontal middle; taller
                // screens count any x.
                if (aY > view.height - minHeight - borderWidth && coordinates.screenDimen.y / coordinates.screenDimen.x <= 4 / 3f) {
                    val maintextWidth = viewA.context.resources.getDimensionPixelSize(R.dimen.maintext_width) / 2
                    if (aX > coordinates.screenDimen.x / 2 - maintextWidth && aX < coordinates.screenDimen.x / 2 + maintextWidth) {
                        showFailure = true
                    }
                } else if (aY > view.height - minHeight - borderWidth) {
                    showFailure = true
                }
            }

            if (!showFailure) {
                listener?.highlightView(incorrectView)
            } else {
                borderView?.hide()
            }

            // viewA and viewB go in as the back and front views, incorrectButton as the text view,
            // buttonContainer as the answer view and nextButton as the answer text; this widget is
            // the completion listener the revealed answer reports through.
            listener?.showAnswer(this, incorrectButton, buttonContainer, nextButton, mediumAnimTime, delayStepTime, viewA, viewB, viewSet, text, model)

        }
    }

    /**
     * Completion is reported only through widgetHost; after detach clears it, nothing is sent.
     */
    override fun onPass() {
        widgetHost?.onWidgetCompleted(this, WidgetCompleteModel(model.uuid, null, null, PassFailState.PASS))
    }

    override fun onFail() {
        widgetHost?.onWidgetCompleted(this, WidgetCompleteModel(model.uuid, null, null, PassFailState.FAIL))
    }

    /**
     * Animations are cancelled before the base dismissal runs.
     */
    override fun dismiss() {
        cancelAnimations()
        super.dismiss()
    }

    /**
     * Clears every held view, the listener and the host callbacks; after this the ?. calls
     * throughout the widget do nothing.
     */
    override fun detach() {
        cancelAnimations()
        listener = null
        incorrectView = null
        correctView = null
        circleView = null
        borderView = null
        answerView = null
        buttonContainer = null
        correctContainer = null
        incorrectButton = null
        nextButton = null
        correctInnerContainer = null
        viewA = null
        viewB = null
        this.widgetHost = null
        this.widgetListener = null
        view = null
    }
}
