/*
 * Android widget that inflates the swipe tutorial layout into the host ViewGroup and fills its
 * text and icon from the TutorialModel. It shares its binding and main-looper Handler with
 * TutorialController and TutorialTask. Pausing or detaching cancels every queued show or hide task
 * on that handler, and resuming asks the controller to schedule the next hint.
 */
package com.brilario.simulation.ui.widgets.tutorial

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brilario.R
import com.brilario.core.extensions.getDrawableCompat
import com.brilario.core.views.DelegatingTouchListener
import com.brilario.databinding.SwipeTutorialBinding
import com.brilario.domain.simulation.models.widgets.TutorialModel
import com.brilario.simulation.ui.widgets.Widget

@SuppressLint("ClickableViewAccessibility")
class SwipeTutorialView(
    view: ViewGroup,
    private val model: TutorialModel
) : Widget(view, true) {

    internal val binding: SwipeTutorialBinding
    /**
     * Main-looper handler shared with the controller; removeCallbacksAndMessages(null) on it drops
     * every pending show and hide task at once.
     */
    internal val handler: Handler?
    internal var controller: TutorialController? = null

    val autoHideDelay: Int

    override fun detach() {
        handler?.removeCallbacksAndMessages(null)
        // Clearing the root makes later controller calls skip their animations, because they reach
        // the root through view?. or check it for null first.
        view = null
    }

    override fun createFadeOutAnimation(): Animation? {
        // Fades out only when the group is not already INVISIBLE and a context exists; a null
        // result tells the caller to skip the animation.
        if (binding.swipeTutorialGroup.visibility != View.INVISIBLE && context != null) {
            return AnimationUtils.loadAnimation(context, R.anim.swipe_tutorial_anim_out)
        }
        return null
    }

    override fun dismiss() {
        // Removes the touch listener before dismissal, so touches stop reaching this widget.
        view?.setOnTouchListener(null)
        super.dismiss()
    }

    override fun onPause() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        controller?.scheduleHint()
    }

    init {
        // Here `view` is the non-null constructor parameter, not the nullable property that detach
        // clears; the layout is inflated unattached and then added explicitly, so the binding is
        // made on the returned root.
        val root = LayoutInflater.from(context).inflate(R.layout.swipe_tutorial, view, false)
        view.addView(root)
        // Binding must be assigned before the text and icon are set below.
        binding = SwipeTutorialBinding.bind(root)
        handler = Handler(Looper.getMainLooper())
        autoHideDelay = 10
        view.setOnTouchListener(DelegatingTouchListener(this, 3))
        // Fills in the tutorial text and icon from the model, once there is a context
        context?.let { context ->
            binding.swipeTutorialText.text = context.getString(model.text)
            binding.swipeTutorialIcon.setImageDrawable(context.getDrawableCompat(model.icon))
        }
    }
}
