/*
 * A collapsible text panel: a swipe or tap moves it between collapsedHeight and maxTextHeight, and
 * the more-info container and overlay grow or shrink with it. The collapsed or expanded state is
 * read from the arrow's rotation, 0 when collapsed and 180 when expanded. isAnimating is set when
 * either transition starts and is cleared by ExpandAnimatorListener, which blocks overlapping
 * transitions. PreDrawLayoutListener measures lines and installs the drag listener before the
 * first draw, while the height, alpha and more-info listeners apply each animator frame through
 * this widget's internal fields.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.node.ValuePair
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.brilario.R
import com.brilario.core.extensions.show
import com.brilario.profile.automaticshare.list.ViewClickHandler
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.draggerab.learn.NoOpTouchListener
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextSwipeListener
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextSwipeTouchListener

class MainTextWidget(
        group: ViewGroup,
        model: ValuePair,
        private var _listener: WidgetCallbacks?,
        internal val collapsedHeight: Int,
        height: Int,
        internal val expandedHeight: Int,
        moreInfoContainerHeight: Int,
        maxTextHeight: Int,
        internal val onClose: () -> Unit
        ) : Widget(group, false), MainTextSwipeListener  {

    /**
     * Set from the text view's lineCount before the first draw; onSwipeUp lifts maxLines to this
     * value.
     */
    var totalLines = 0

    /**
     * The line cap while collapsed. It is set before the first draw and put back by
     * MainTextHeightListener when a collapse finishes.
     */
    var visibleLines = 0

    /**
     * True from the start of a transition until ExpandAnimatorListener sees its set end; both
     * swipe handlers refuse to start while it is true.
     */
    internal var isAnimating = false

    private val defaultTextLines = 20

    /**
     * One listener instance is shared by both animator sets.
     */
    private val listener = ExpandAnimatorListener(this)

    internal val animatorSetCollapse = AnimatorSet()

    private val animatorSetExpand = AnimatorSet()

    internal var textContainer: View? = group.findViewById(R.id.simulation_widget_text)

    internal var textView: TextView? = group.findViewById(R.id.simulation_widget_text_textview)

    internal var arrowImageView: ImageView? = group.findViewById(R.id.simulation_widget_text_arrow)

    internal var moreInfoIcon: ImageView? = group.findViewById(R.id.simulation_more_information_icon)

    private var shareButton: ImageButton? = group.findViewById(R.id.simulation_share_icon)

    internal var moreInfoContainer: LinearLayout? = group.findViewById(R.id.simulation_main_text_more_info_container)

    internal var expandOverlay: View? = group.findViewById(R.id.simulation_widget_text_expand_contract_overlay)

    /**
     * The height the text, the more-info area and the expanded extra need, never less than
     * collapsedHeight. E.g. collapsed 300, expanded 120, height 400 and more info 80 give 600.
     */
    private val _maxTextHeight = Math.max(collapsedHeight, expandedHeight + height + moreInfoContainerHeight)

    /**
     * The expanded target is capped by the constructor argument. E.g. a cap of 500 with the 600
     * above gives 500.
     */
    internal val maxTextHeight = Math.min(maxTextHeight, _maxTextHeight)

    /**
     * In this initializer maxTextHeight names the constructor argument, not the property. So with
     * the numbers above, 600 >= 500 makes the text scrollable when expanded.
     */
    private val textIsScrollable = Math.max(collapsedHeight, expandedHeight + height + moreInfoContainerHeight) >= maxTextHeight

    init {
        // Measuring lines and setting up dragging wait until the first pre-draw, when the text
        // view has a layout and a line count.
        group.viewTreeObserver?.addOnPreDrawListener(PreDrawLayoutListener(group, this, height, moreInfoContainerHeight, model))
        expandOverlay?.setOnClickListener(ViewClickHandler(this, 10))
        shareButton?.setOnClickListener(ClickHandler(this, 3))
    }

    /**
     * Works only when expanded and idle. Text height runs from its current value to
     * collapsedHeight, more-info height to 0 and overlay alpha from 1 to 0, all together over 200
     * ms. The arrow turns back to 0, so isCollapsed becomes true only when that rotation ends, and
     * the callbacks are told that widgets were cleared.
     */
    override fun onSwipeDown() {
        if (!isCollapsed() && !isAnimating) {
            val textContainer = textContainer ?: return

            isAnimating = true

            val moreInfoContainer = moreInfoContainer ?: return

            val textHeightAnimator = ValueAnimator.ofInt(textContainer.height, collapsedHeight)
            textHeightAnimator.addUpdateListener(MainTextHeightListener(this, MainTextHeightListener.COLLAPSING))

            val moreInfoHeightAnimator = ValueAnimator.ofInt(moreInfoContainer.height, 0)
            moreInfoHeightAnimator.addUpdateListener(MoreInfoHeightListener(this, MoreInfoHeightListener.COLLAPSING))

            val textAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
            textAlphaAnimator.addUpdateListener(MainTextAlphaListener(this, MainTextAlphaListener.COLLAPSING))

            // The set's interpolator and duration apply to all three child animators.
            animatorSetCollapse.apply {
                playTogether(textHeightAnimator, moreInfoHeightAnimator, textAlphaAnimator)
                interpolator = FastOutSlowInInterpolator()
                duration = 200L
                addListener(this@MainTextWidget.listener)
                start()
            }
            arrowImageView?.animate()?.apply {
                rotation(0.0f)
                duration = 200L
                interpolator = FastOutSlowInInterpolator()
                start()
            }
            _listener?.onWidgetsCleared()
        }
    }

    /**
     * Works only when collapsed and idle. maxLines is lifted to totalLines before the height
     * grows, so the extra lines are laid out as the container expands. Scrolling is switched on
     * only when the full height reaches the cap.
     */
    override fun onSwipeUp() {
        if (isCollapsed() && !isAnimating && textContainer != null) {
            isAnimating = true

            textView?.maxLines = totalLines

            if (textIsScrollable) {
                 textView?.movementMethod = ScrollingMovementMethod()
                textView?.isVerticalScrollBarEnabled = true
            }

            // Expansion always starts from collapsedHeight, while the more-info container grows
            // from 0 to expandedHeight.
            val textHeightAnimator = ValueAnimator.ofInt(collapsedHeight, maxTextHeight)
            textHeightAnimator.addUpdateListener(MainTextHeightListener(this, MainTextHeightListener.EXPANDING))

            val moreInfoHeightAnimator = ValueAnimator.ofInt(0, expandedHeight)
            moreInfoHeightAnimator.addUpdateListener(MoreInfoHeightListener(this, MoreInfoHeightListener.EXPANDING))

            val textAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            textAlphaAnimator.addUpdateListener(MainTextAlphaListener(this, MainTextAlphaListener.EXPANDING))

            animatorSetExpand.apply {
                playTogether(textHeightAnimator, moreInfoHeightAnimator, textAlphaAnimator)
                interpolator = FastOutSlowInInterpolator()
                duration = 200L
                addListener(this@MainTextWidget.listener)
                start()
            }

            arrowImageView?.animate()?.apply {
                rotation(180.0f)
                duration = 200L
                interpolator = FastOutSlowInInterpolator()
                start()
            }

            // Both views are shown before their growth and fade-in frames run, and the collapse
            // listeners hide them again when they reach 0.
            moreInfoContainer?.show()
            expandOverlay?.show()
        }
    }

    /**
     * During a transition the arrow is mid-rotation, so isCollapsed is false. The tap then goes to
     * onSwipeDown, which isAnimating blocks.
     */
    override fun onTap() {
        if (isCollapsed()) {
            onSwipeUp()
        } else {
            onSwipeDown()
        }
    }

    /**
     * Drops every view and callback reference and the animator sets' listeners. Clearing the base
     * view also makes attachDragListener do nothing afterwards.
     */
    override fun detach() {
        textContainer = null
        textView = null
        moreInfoIcon = null
        arrowImageView = null
        expandOverlay = null
        shareButton = null
        moreInfoContainer = null
        _listener = null
        animatorSetCollapse.removeAllListeners()
        animatorSetExpand.removeAllListeners()
        view = null
    }

    /**
     * The priority is the defaultTextLines value, 20.
     */
    override fun getPriority(): Int {
        return defaultTextLines
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dismiss() {
        textContainer?.setOnTouchListener(NoOpTouchListener(1))
        expandOverlay?.setOnClickListener(NoOpClickListener())
        shareButton?.setOnClickListener(NoOpClickListener())
        _listener = null
        super.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachDragListener()
    {
        view?.let {
            val minimumDragDistance = it.resources.getDimensionPixelSize(R.dimen.big_36dp_spacing)

            val touchListener = MainTextSwipeTouchListener(minimumDragDistance, this)

            textContainer?.setOnTouchListener(touchListener)
            it.post(CallbackDispatcher(this, 5))
        }
    }

    /**
     * This is an exact comparison with 0, so a mid-rotation arrow reads as expanded, and a null
     * arrow compares null with 0 and also reads as expanded.
     */
    private fun isCollapsed()= (arrowImageView?.rotation == 0.toFloat())
}
