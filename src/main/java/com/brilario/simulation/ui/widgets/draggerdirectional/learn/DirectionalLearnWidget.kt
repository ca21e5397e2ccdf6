/*
 * Sets up the directional learn widget: the layout is inflated into the container, and once the
 * container is measured, the drag length, background rotation and start guidelines come from the
 * model and a DirectionalDragTouchListener is attached to the root. A passing release reaches
 * onAnswer, which locks out touches and shrinks the background. detach breaks the links between
 * widget, listener and views.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.learn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.Analytics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.brilario.R
import com.brilario.core.extensions.doAfterMeasured
import com.brilario.domain.simulation.models.widgets.DraggerDirectionalModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.simulation.ui.navigationtimeline.RunnableDispatcher
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetCompletionListener
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.draggerab.learn.NoOpTouchListener
import com.brilario.simulation.ui.widgets.draggerdirectional.common.listener.WidgetAnswerListener
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.listener.DirectionalDragTouchListener
import com.brilario.simulation.utils.coordinates.ScreenConfig
import timber.log.Timber

class DirectionalLearnWidget(
    container: ViewGroup,
    val model: DraggerDirectionalModel,
    val scaleFactors: ScreenConfig,
    callback: WidgetManager,
    stepInterface: WidgetCallbacks?,
    analytics: Analytics,
) : Widget(
        container,
        true,
    ),
    WidgetAnswerListener {
    /**
     * These three stay 0 until the measured callback in init fills them from the model.
     */
    private var length = 0f
    private var guide = 0f
    private var rotTarget = 0f

    private var touchListener: DirectionalDragTouchListener? = null

    internal var mListener: WidgetCompletionListener? = callback
    private var mStepInterface: WidgetCallbacks? = stepInterface
    private val mAnalytics: Analytics = analytics

    /**
     * Inflated without attaching, then added to the container in init.
     */
    var root: View? = LayoutInflater.from(context).inflate(R.layout.widget_dragger_directional, container, false)
    private var cl: ConstraintLayout? = root?.findViewById(R.id.sim_dragger_directional)
    private var rotateBackground: View? = root?.findViewById(R.id.sim_dragger_directional_rotate)

    init {
        container.addView(root)

        // Sizes and guideline positions depend on the measured layout
        container.doAfterMeasured {
            val screenDimen = scaleFactors.screenDimen
            // Drag distance scales with screen width: a width of 768 and a model distance of 100
            // give 768 / 384 * 100 = 200.
            length = screenDimen.x / 384 * model.distance
            guide = model.tolerance
            rotTarget = model.targetAngle

            rotateBackground?.let { rotate ->
                rotate.pivotX = rotate.width / 2f
                rotate.pivotY = rotate.height / 2f
                rotate.rotation = rotTarget
            }

            val layout = cl
            val parentView = view
            if (layout != null && parentView != null) {
                val cs = ConstraintSet()
                cs.clone(layout)
                // Scales the y start by screen height over this view's height, e.g. 2000 / 1000 =
                // 2 turns a yStartPosition of 0.3 into a guideline at 0.6.
                val ratio = screenDimen.y / parentView.height
                cs.setGuidelinePercent(
                    R.id.guidelinex,
                    model.xStartPosition
                )
                cs.setGuidelinePercent(
                    R.id.guideliney,
                    ratio * model.yStartPosition
                )
                cs.applyTo(layout)
                parentView.requestLayout()
            }

            val arrow = root?.findViewById<View>(R.id.sim_dragger_directional_arrow)
            val circle = root?.findViewById<View>(R.id.sim_dragger_directional_circle)
            // The widget is passed both as the listener's widgetContext and as its answerListener;
            // scaleFactors.orientation becomes the x offset added to each touch.
            val listener =
                DirectionalDragTouchListener(
                    arrow,
                    circle,
                    this,
                    rotTarget,
                    guide,
                    length,
                    this,
                    mStepInterface,
                    scaleFactors.orientation,
                )
            touchListener = listener
            // The whole root receives touches; the listener itself decides whether a touch started
            // on the circle.
            root?.setOnTouchListener(listener)
        }
    }

    override fun onAnswer(widgetAnswer: PassFailState) {
        // Replacing the drag listener first stops further touches from reaching it while the
        // background animates out.
        root?.setOnTouchListener(NoOpTouchListener(0))

        // After a 100 ms delay the background fades and scales to zero over 200 ms, then a
        // RunnableDispatcher built with this widget runs as the end action.
        rotateBackground?.animate()
            ?.setInterpolator(LinearInterpolator())
            ?.setStartDelay(100)
            ?.alpha(0f)
            ?.scaleX(0f)
            ?.scaleY(0f)
            ?.setDuration(200)
            ?.withEndAction(RunnableDispatcher(this, 4))
            ?.start()
        Timber.d("onComplete()")
    }

    override fun detach() {
        // The listener's references are cleared before touchListener itself is dropped, since
        // afterwards it could no longer be reached; its arrow animation is cancelled first.
        touchListener?.let {
            it.animation?.cancel()
            it.valueAnimator = null
            it.listener = null
            it.answerListener = null
            it.view = null
            it.circleView = null
        }

        touchListener = null
        mListener = null
        mStepInterface = null

        root?.setOnTouchListener(null)
        root = null
        cl = null
        rotateBackground = null
        view = null
    }

    override fun dismiss() {
        // Nothing happens once detach has cleared root, so super.dismiss is skipped in that case.
        val root = root ?: return
        root.animate().cancel()
        root.setOnTouchListener(NoOpTouchListener(1))
        mStepInterface = null
        super.dismiss()
    }
}
