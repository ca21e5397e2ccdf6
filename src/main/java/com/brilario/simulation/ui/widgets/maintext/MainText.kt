/*
 * Displays a block of text at a fixed footer height and animates it open to show all of its lines
 * plus a list of buttons for further information. The constructor works out the expanded height,
 * capped at a maximum, and whether the text must scroll once open. A one-shot pre-draw listener
 * then measures the laid-out text to find the expanded and contracted line counts, and fills the
 * information container from the presenter's model. It enables expanding only when there is
 * something extra to show. expand and contract run 200 ms animator sets guarded by isAnimating,
 * and the arrow's rotation doubles as the collapsed or expanded state. dismiss silences input,
 * while detach drops every view reference and animator listener.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.maintext.infolink.InfoLinkActivity
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextListener
import com.brilario.simulation.ui.widgets.maintext.listener.MainTextTouchListener

class MainText
/**
 * `safeFooterHeight` The height of the widget when it is contracted
 * `textViewExpandedHeight` The rendered height of the TextView when it is expanded
 * `moreInfoExpandedHeight` The height of the more information container when it is expanded
 * `maxExpandedHeight` The maximum height of the widget when it is expanded
 */
(
        baseView: ViewGroup,
        presenter: MainTextPresenter,
        interactionListener: IWidgetInteractionListener?,
        private val safeFooterHeight: Int,
        textViewExpandedHeight: Int,
        private val moreInfoExpandedHeight: Int,
        expandedVerticalPadding: Int,
        maxExpandedHeight: Int
) : Widget(baseView, false), MainTextListener {

    // Both counts stay 0 until the first pre-draw pass measures the TextView.
    private var expandedLines: Int = 0
    private var contractedLines: Int = 0
    // Set to true by expand and contract and cleared by animationEndListener, so a tap during a
    // running animation is ignored.
    private var isAnimating: Boolean = false
    private var interactionListener: IWidgetInteractionListener? = interactionListener
    private val animationEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            this@MainText.isAnimating = false
        }
    }
    private val contractAnimator = AnimatorSet()
    private val expandAnimator = AnimatorSet()
    override fun getPriority(): Int = 20
    private var mainTextView: View? = baseView.findViewById(R.id.simulation_widget_text)
    var textView: TextView? = baseView.findViewById(R.id.simulation_widget_text_textview)
    private var expansionArrow: ImageView? = baseView.findViewById(R.id.simulation_widget_text_arrow)
    internal var infoImageView: ImageView? = baseView.findViewById(R.id.simulation_more_information_icon)
    internal var moreInfoContainer: LinearLayout? = baseView.findViewById(R.id.simulation_main_text_more_info_container)
    private var expandContractOverlay: View? = baseView.findViewById(R.id.simulation_widget_text_expand_contract_overlay)
    private var indicationsContainer: View? = baseView.findViewById(R.id.simulation_widget_text_indications_container)
    // Both values are fixed at construction, so a later change in the text does not resize the
    // expanded widget.
    private val totalExpandedHeight: Int
    private val isScrollNeeded: Boolean

    init {
        // For example, a footer of 200, more-info 150, text 400 and padding 40 give 590, and a
        // maximum of 500 then caps totalExpandedHeight at 500 and sets isScrollNeeded.
        val expandedHeight = Math.max(safeFooterHeight, moreInfoExpandedHeight + textViewExpandedHeight + expandedVerticalPadding)
        totalExpandedHeight = Math.min(maxExpandedHeight, expandedHeight)
        isScrollNeeded = expandedHeight > totalExpandedHeight

        baseView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes this run once, on the first frame after layout, when
                // lineCount and layout are available.
                baseView.viewTreeObserver.removeOnPreDrawListener(this)
                expandedLines = textView?.lineCount ?: 0
                // The whole text fits in the footer, so no lines are hidden and the text alone
                // cannot make the widget expandable.
                if (textViewExpandedHeight < safeFooterHeight) {
                    contractedLines = expandedLines
                } else {
                    val textViewLayout = textView?.layout
                    contractedLines = textViewLayout?.getLineForVertical(
                            safeFooterHeight - expandedVerticalPadding
                    ) ?: 0
                    // Clipped text is pinned to the top so that it starts at its first line.
                    textView?.gravity = Gravity.TOP
                }
                textView?.maxLines = contractedLines
                textView?.isVerticalScrollBarEnabled = false

                val isExpandable = expandedLines > contractedLines
                val model: MainTextModel = presenter.model

                // Information entries make the widget expandable even when the text fits in the
                // footer.
                if (model.information.isNotEmpty()) {
                    // Inside this block, members resolve against presenter.view rather than this
                    // widget, and nothing is built if the presenter has no view.
                    presenter.view?.apply {
                        val moreInfoButtonContainer = presenter.model.information
                        val inflater = LayoutInflater.from(moreInfoContainer?.context)
                        moreInfoButtonContainer
                                .forEach({ information ->
                                    val id = information.id
                                    val text = information.text
                                    // Every entry adds a divider and then a button, so the
                                    // container gains two children per entry.
                                    inflater.inflate(R.layout.more_info_divider, moreInfoContainer, false).apply {
                                        moreInfoContainer?.addView(this)
                                    }
                                    inflater.inflate(R.layout.more_info_button, moreInfoContainer, false).apply {
                                        (this as LinearLayout)
                                                .requireViewById<TextView>(R.id.more_info_button_label)
                                                .text = text
                                        setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(view: View) {
                                                // The activity receives the entry's text and id as
                                                // extras.
                                                context.startActivity(Intent(context, InfoLinkActivity::class.java)
                                                        .putExtra("INFO_LINK_TITLE", text)
                                                        .putExtra("INFO_CARD_ID", id)
                                                )
                                            }
                                        })
                                        moreInfoContainer?.addView(this)
                                    }
                                })
                        infoImageView?.visibility = View.VISIBLE
                        enableExpandContract()
                    }
                } else if (isExpandable) {
                    presenter.view?.apply {
                        enableExpandContract()
                    }
                }
                // Returning false cancels this frame, so the first visible frame already uses the
                // reduced maxLines.
                return false
            }
        })

        // The overlay only toggles; which way it goes is decided in onClick from the arrow's
        // rotation.
        expandContractOverlay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@MainText.onClick()
            }
        })
    }

    // A rotation of 0 means collapsed and expand turns it to 180. With no arrow view, this is
    // false, so expand always returns early.
    private val isCollapsed: Boolean
        get() = expansionArrow?.rotation == 0f

    fun enableExpandContract() {
        // Without a root view, neither touch handling nor the indications are set up.
        val rootView = this.view ?: return

        // The drag distance is handed to the touch listener along with this widget as its
        // MainTextListener.
        val parentYTranslation = rootView.resources.getDimensionPixelSize(R.dimen.maintext_drag_distance)

        // The first callback advances to the next step and the second goes back one step; each
        // reports the gesture as consumed.
        val swipeDetector = SwipeNavigationGestureDetector.create(
                rootView.context,
                object : SwipeNavigationGestureDetector.OnSwipeAction {
                    override fun onSwipe(): Boolean {
                        interactionListener?.nextStep()
                        return true
                    }
                },
                object : SwipeNavigationGestureDetector.OnSwipeAction {
                    override fun onSwipe(): Boolean {
                        interactionListener?.previousStep()
                        return true
                    }
                }
        )

        mainTextView?.setOnTouchListener(
                MainTextTouchListener(
                        parentYTranslation,
                        this,
                        swipeDetector
                )
        )

        // Showing the indications is deferred to the root view's message queue rather than done
        // during the current pass.
        rootView.post(object : Runnable {
            override fun run() {
                indicationsContainer?.visibility = View.VISIBLE
            }
        })
    }

    override fun onClick() {
        if (isCollapsed) {
            expand()
        } else {
            contract()
        }
    }

    override fun expand() {
        // Expanding is allowed only from the collapsed state, when no animation is running and the
        // container still exists.
        if (!isCollapsed || isAnimating || mainTextView == null)
            return

        isAnimating = true
        textView?.apply {
            // All lines are allowed before the height grows, so the text fills the widget as it
            // opens.
            maxLines = expandedLines
            // Scrolling is switched on only when the maximum height cut the expanded height short.
            if (isScrollNeeded) {
                movementMethod = ScrollingMovementMethod()
                isVerticalScrollBarEnabled = true
            }
        }

        // The container grows from the footer height to the capped expanded height.
        val heightAnimation = ValueAnimator.ofInt(safeFooterHeight, totalExpandedHeight)
        heightAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                mainTextView?.apply {
                    layoutParams?.height = animator.animatedValue as Int
                }
                mainTextView?.requestLayout()
            }
        })

        // The information container opens from 0 alongside the text container, under the same
        // interpolator and duration.
        val moreInfoHeightAnimation = ValueAnimator.ofInt(0, moreInfoExpandedHeight)
        moreInfoHeightAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                moreInfoContainer?.apply {
                    layoutParams?.height = animator.animatedValue as Int
                }
                mainTextView?.requestLayout()
            }
        })

        val overlayAlphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        overlayAlphaAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                expandContractOverlay?.apply {
                    alpha = animator.animatedValue as Float
                }
            }
        })

        expandAnimator.apply {
            playTogether(heightAnimation, moreInfoHeightAnimation, overlayAlphaAnimation)
            interpolator = FastOutSlowInInterpolator()
            duration = 200
            addListener(animationEndListener)
            start()
        }
        expansionArrow?.animate()
                ?.rotation(180f)
                ?.setDuration(200)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.start()
        // Both views are made visible when the animation starts, while their size and alpha still
        // begin at 0.
        moreInfoContainer?.visibility = View.VISIBLE
        expandContractOverlay?.visibility = View.VISIBLE

        // While expanded, this widget asks the listener to hide every other widget.
        interactionListener?.hideAllOtherWidgets(this)
    }

    override fun contract() {
        if (isCollapsed || isAnimating || mainTextView == null)
            return

        isAnimating = true

        val mainTextContainer = mainTextView ?: return
        val infoContainer = moreInfoContainer ?: return

        // Shrinking starts from the current measured heights, not the stored targets, so it
        // continues from wherever the views actually are.
        val heightAnimation = ValueAnimator.ofInt(mainTextContainer.height, safeFooterHeight)
        heightAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                mainTextView?.apply {
                    layoutParams?.height = animator.animatedValue as Int
                }
                mainTextView?.requestLayout()
                val animatedValue = animator.animatedValue as Int
                // The line limit returns only on the final frame, so the text is not clipped while
                // the container shrinks.
                if (animatedValue == safeFooterHeight) {
                    textView?.maxLines = contractedLines
                }
                // Scrolling is turned off on every frame, because expand may have enabled it.
                textView?.movementMethod = null
                textView?.isVerticalScrollBarEnabled = false
            }
        })

        val moreInfoHeightAnimation = ValueAnimator.ofInt(infoContainer.height, 0)
        moreInfoHeightAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                moreInfoContainer?.apply {
                    layoutParams?.height = animator.animatedValue as Int
                }
                mainTextView?.requestLayout()
                val animatedValue = animator.animatedValue as Int
                // The information container is hidden once it reaches zero height, matching its
                // state before the first expand.
                if (animatedValue == 0)
                    moreInfoContainer?.visibility = View.GONE
            }
        })

        val overlayAlphaAnimation = ValueAnimator.ofFloat(1f, 0f)
        overlayAlphaAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                expandContractOverlay?.apply {
                    alpha = animator.animatedValue as Float
                }
                val animatedValue = animator.animatedValue as Float
                // At full transparency the overlay is removed, so it stops taking taps once
                // collapsed.
                if (animatedValue == 0f)
                    expandContractOverlay?.visibility = View.GONE
            }
        })

        contractAnimator.apply {
            playTogether(heightAnimation, moreInfoHeightAnimation, overlayAlphaAnimation)
            interpolator = FastOutSlowInInterpolator()
            duration = 200
            addListener(animationEndListener)
            start()
        }
        expansionArrow?.animate()
                ?.rotation(0f)
                ?.setDuration(200)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.start()


        // Collapsing asks the listener to show the interface again, the counterpart of
        // hideAllOtherWidgets in expand.
        interactionListener?.showUi()
    }

    // The views stay attached, but the touch and overlay listeners are replaced with ones that do
    // nothing, and steps are no longer forwarded.
    override fun dismiss() {
        mainTextView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                return false
            }
        })
        expandContractOverlay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // No-op
            }
        })
        interactionListener = null
        super.dismiss()
    }

    // Every later call goes through these nullable fields, so after detach expand and contract
    // return early, and enableExpandContract does no setup.
    override fun detach() {
        mainTextView = null
        textView = null
        infoImageView = null
        expansionArrow = null
        expandContractOverlay = null
        indicationsContainer = null
        moreInfoContainer = null
        interactionListener = null
        contractAnimator.removeAllListeners()
        expandAnimator.removeAllListeners()
        super.detach()
    }

    companion object
}
